/*
 * Holds Intellitext text as a tree in which each node has a text label, an index (-1 when
 * unindexed) and children sorted by index and then by text; ExpiringNode leaves also carry a start
 * time and a lifetime. New trees are folded in through addNode, which finds a matching child and
 * either replaces that child's leaves through merge or recurses one level down. remainingTime
 * prunes expired leaves and any branch left with nothing live. getTimeOfExpiration and
 * toFormattedString only read the tree.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.api.tuner.facade.IntellitextTextInformationNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class IntellitextNode implements IntellitextTextInformationNode {

    protected String text;
    protected int index;
    /**
     * The TreeSet also uses this comparator to decide equality. A node with the same index and
     * text as one already present is therefore not added, even if its times differ, which is why
     * merge removes old leaves first.
     */
    public SortedSet<IntellitextNode> children = new TreeSet<>((Comparator<IntellitextNode>) (o1, o2) -> {
        if (o1.index < o2.index) {
            return -1;
        }
        if (o1.index > o2.index) {
            return 1;
        }

        return o1.text.compareTo(o2.text);
    });

    public IntellitextNode(String text, int index) {
        this.text = text;
        this.index = index;
    }

    /**
     * Replaces every child sharing the index of the first suggestion, so suggestions must be
     * non-empty and share one index, and the matching children must be ExpiringNodes for the cast
     * to succeed. A lone empty-text suggestion only clears: children [2]a, [2]b and [3]c with
     * suggestion [2]"" leave just [3]c. Suggestions with index -1 are added without removing
     * anything.
     */
    private void merge(Set<IntellitextNode> suggestions) {
        int index = suggestions.iterator().next().index;
        if (index != -1) {
            List<ExpiringNode> oldSuggestions = new ArrayList<>();
            for (IntellitextNode node : children) {
                if (node.index == index) {
                    oldSuggestions.add((ExpiringNode) node);
                }
            }
            children.removeAll(oldSuggestions);
        }

        boolean hasSingleEmptyString = suggestions.size() == 1 && suggestions.iterator().next().text.equals("");
        if (!hasSingleEmptyString) {
            children.addAll(suggestions);
        }
    }

    /**
     * A matching child keeps its own text and index; only the incoming node's children are taken
     * over. The matched child's first child picks the path, so it must have at least one.
     * ExpiringNode leaves are replaced as a group by merge, and any other children are folded in
     * recursively. A child emptied this way is dropped, and an unmatched node is added whole.
     */
    public void addNode(IntellitextNode node) {
        IntellitextNode found = null;
        for (IntellitextNode lane : children) {
            // indexed nodes match by index, the others by text
            if ((lane.index != -1 && node.index != -1) ? lane.index == node.index : lane.text.equals(node.text)) {
                found = lane;
                break;
            }
        }

        if (found != null) {
            boolean areExpiringNodes = (found.children.iterator().next() instanceof ExpiringNode);
            SortedSet<IntellitextNode> suggestions = node.children;
            if (areExpiringNodes) {
                found.merge(suggestions);
            } else {
                for (IntellitextNode suggestion : suggestions) {
                    found.addNode(suggestion);
                }
            }

            if (found.children.size() == 0) {
                children.remove(found);
            }
        } else {
            children.add(node);
        }
    }

    /**
     * Adds the given nodes as they are, without the matching that addNode does; any entry equal
     * under the comparator to an existing child is skipped.
     */
    public void addChildren(Set<? extends IntellitextNode> children) {
        this.children.addAll(children);
    }

    /**
     * Returns the largest remaining time among the children, recursing down to the leaves, and
     * removes each child whose result is zero or less. A node with no children returns
     * Long.MIN_VALUE, so its parent drops it. For leaves with 5000 and -200 ms left, the result is
     * 5000 and the second leaf is removed.
     */
    public long remainingTime(long now) {
        List<IntellitextNode> remove = new ArrayList<>();
        long maxValue = Long.MIN_VALUE;
        for (IntellitextNode suggestion : children) {
            long value = suggestion.remainingTime(now);
            if (value > maxValue) {
                maxValue = value;
            }
            if (value <= 0) {
                remove.add(suggestion);
            }
        }

        // Removal waits until the loop has ended, because removing from the TreeSet while
        // iterating over it would throw ConcurrentModificationException.
        children.removeAll(remove);
        return maxValue;
    }

    /**
     * Nodes are equal only with equal index, equal text and equal subtrees; hashCode combines the
     * same three fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof IntellitextNode)) {
            return false;
        }

        IntellitextNode other = (IntellitextNode) obj;
        if (children == null) {
            if (other.children != null) {
                return false;
            }
        } else if (!children.equals(other.children)) {
            return false;
        }

        if (index != other.index) {
            return false;
        }

        if (text == null) {
            return other.text == null;
        }
        return text.equals(other.text);
    }

    @Override
    public IntellitextTextInformationNode[] getChildren() {
        return children.toArray(new IntellitextTextInformationNode[children.size()]);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Earliest expiration anywhere below this node, found by recursing to the leaves;
     * Long.MAX_VALUE when there are no children.
     */
    @Override
    public long getTimeOfExpiration() {
        long min = Long.MAX_VALUE;
        for (IntellitextNode n : children) {
            long id = n.getTimeOfExpiration();
            if (id < min) {
                min = id;
            }
        }
        return min;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((children == null) ? 0 : children.hashCode());
        result = prime * result + index;
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        return result;
    }

    /**
     * Emits the label, then a line break unless the label is empty, then each child with line
     * breaks between them. An empty root over Artist with leaves A and B gives Artist, A and B on
     * three lines.
     */
    @Override
    public String toFormattedString() {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        if (!text.equals("")) {
            builder.append("\n");
        }
        for (Iterator<IntellitextNode> iter = children.iterator(); iter.hasNext();) {
            IntellitextNode node = iter.next();
            builder.append(node.toFormattedString());
            if (iter.hasNext()) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Each child is followed by a comma, so the list ends with one, as in children=[x,y,]; the
     * children part is left out when there are none.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (IntellitextNode child : children) {
            builder.append(child.toString());
            builder.append(",");
        }

        String childrenStr = builder.toString();
        if (!childrenStr.equals("")) {
            childrenStr = ", children=[" + childrenStr + "]";
        }

        return "IntellitextNode[" + "text=" + text + ", index=" + index + childrenStr + "]";
    }

    /**
     * Leaf holding one value with its own lifetime; addNode ignores its input, so nothing is added
     * below a leaf through it.
     */
    public static class ExpiringNode extends IntellitextNode {
        private long startTime;
        private long duration;

        public ExpiringNode(String text, int index, long startTime, long duration) {
            super(text, index);
            this.startTime = startTime;
            this.duration = duration;
        }

        @Override
        public void addNode(IntellitextNode node) {
            // do nothing
        }

        /**
         * Duration minus elapsed time: started at 1000 with duration 3600000, at now 601000 this
         * returns 3000000, and zero or less means expired.
         */
        @Override
        public long remainingTime(long now) {
            long delta = now - startTime;
            long t = duration - delta;
            return t;
        }

        @Override
        protected Object clone() {
            return new ExpiringNode(text, index, startTime, duration);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!super.equals(obj)) {
                return false;
            }
            if (!(obj instanceof ExpiringNode)) {
                return false;
            }
            ExpiringNode other = (ExpiringNode) obj;
            if (duration != other.duration) {
                return false;
            }
            if (startTime != other.startTime) {
                return false;
            }
            return true;
        }

        @Override
        public long getTimeOfExpiration() {
            return startTime + duration;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = super.hashCode();
            result = prime * result + (int) (duration ^ (duration >>> 32));
            result = prime * result + (int) (startTime ^ (startTime >>> 32));
            return result;
        }

        /**
         * Leaves emit only their text, with no trailing line break; the parent adds the
         * separators.
         */
        @Override
        public String toFormattedString() {
            return text;
        }
    }
}
