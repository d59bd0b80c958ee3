/*
 * Fixed-capacity buffer that overwrites its oldest element once full and iterates from oldest to
 * newest. writeIndex marks the next slot to write and, when the buffer is full, the oldest
 * element.
 */
package com.pelderio.rngo.support;

import java.util.ArrayList;
import java.util.Iterator;

public class RingBuffer<E> implements Iterable<E> {

    private ArrayList<E> items;
    private int capacity;
    private int writeIndex;

    public RingBuffer(int capacity) {
        items = new ArrayList<>(capacity);
        this.capacity = capacity;
        writeIndex = 0;
    }

    public void add(E element) {
        // Wraps to slot 0 after the last slot; while the buffer is not yet full, writeIndex equals
        // the size, so add appends.
        if (writeIndex == capacity) {
            writeIndex = 0;
        }

        if (items.size() == capacity) {
            items.set(writeIndex, element);
        } else {
            items.add(writeIndex, element);
        }

        ++writeIndex;
    }

    @Override
    public Iterator<E> iterator() {
        return new RingBufferIterator();
    }

    private class RingBufferIterator implements Iterator<E> {

        private int start;
        private int index;
        private boolean wrapped;

        public RingBufferIterator() {
            // With capacity 3, after adding a, b, c, d the items are [d, b, c] and writeIndex is
            // 1, so iteration yields b and c, wraps at index 3 to d, and stops at 1.
            start = writeIndex;
            if (items.size() < capacity) {
                // we haven't reached our capacity yet, so we start at the first element.
                index = 0;
                wrapped = false;
            } else {
                // we have already reached our capacity, so we start at the writeIndex, which
                // is the oldest message in the list.
                index = writeIndex;
                wrapped = true;
            }
        }

        @Override
        public boolean hasNext() {
            // When the buffer is full, start equals index, so wrapped lets the first next run
            // before index == start ends the iteration.
            if (wrapped) {
                return true;
            }
            return index != start;
        }

        @Override
        public E next() {
            if (index == capacity) {
                index = 0;
            }

            if (wrapped) {
                wrapped = false;
            }

            return items.get(index++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
