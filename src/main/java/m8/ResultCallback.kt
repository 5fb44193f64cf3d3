package m8

typealias ResultCallback = (Any?) -> Any?
