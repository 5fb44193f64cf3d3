package event

typealias Event<T> = c3.b_2<T>
