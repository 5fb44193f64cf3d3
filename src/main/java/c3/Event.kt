package c3

typealias Event<T> = c3.b_2<T>
