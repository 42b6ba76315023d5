package collections

/** The iterator over primitive ints that ranges.IntProgressionIterator extends. */
typealias IntIterator = kotlin.collections.IntIterator
