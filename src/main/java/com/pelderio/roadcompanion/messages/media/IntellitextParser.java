/*
 * Recognises and parses Intellitext lines of the form label - label: values, optionally prefixed
 * with ++, into a three-level IntellitextNode tree. The levels are the first label, the second
 * label, and one ExpiringNode per semicolon-separated value. Values last one, twelve or
 * twenty-four hours depending on trailing dots, except after ++, where they always last one hour.
 */
package com.pelderio.roadcompanion.messages.media;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IntellitextParser {
    /**
     * Takes the text before the first delimiter, strips bracketed indexes and trims, so "Title[2]"
     * becomes Title.
     */
    private static String textBefore(String line, String delimiter) {
        return line.substring(0, line.indexOf(delimiter)).replaceAll("\\[.*\\]", "").trim();
    }

    /**
     * Labels are 1 to 16 characters and indexes 1 to 3 digits. Without the ++ prefix, the second
     * label must carry an index.
     */
    public static boolean isIntellitextLine(String line) {
        return line.matches("\\+\\+[^-–\\[]{1,16}(\\[\\d{1,3}\\])?\\s?(-|–)\\s?[^\\[]{1,16}(\\[\\d{1,3}\\])?\\s?:\\s?.*")
                || line.matches("[^-–\\[]{1,16}(\\[\\d{1,3}\\])?\\s?(-|–)\\s?[^\\[]{1,16}\\[\\d{1,3}\\]\\s?:\\s?.*");
    }

    public static IntellitextNode parse(String line) {
        // lines starting with "++" keep the default lifetime of one hour
        boolean isSuggestion = !line.startsWith("++");
        if (!isSuggestion) {
            line = line.substring(2);
        }

        // Whichever of the ASCII hyphen and the en dash comes first separates the labels.
        String delimiter = line.contains("-") && (!line.contains("–") || line.indexOf("-") < line.indexOf("–")) ? "-" : "–";
        String currentText = textBefore(line, delimiter);
        int currentIndex = -1;
        IntellitextNode root = new IntellitextNode(currentText, currentIndex);
        // Skips only the label's length, so any bracketed index that followed it stays at the
        // front of line for parseIndex.
        int index = currentText.length();
        line = line.substring(index).trim();

        // The index written after the first label becomes the second label's index. For Artist[1]
        // - Title[2]: Foo; Bar.. the child is Title with index 1, and the [2] goes to the leaves.
        currentIndex = parseIndex(line);
        index = line.indexOf(delimiter) + 1;
        line = line.substring(index).trim();

        currentText = textBefore(line, ":");
        index = currentText.length();
        line = line.substring(index).trim();
        IntellitextNode child = new IntellitextNode(currentText, currentIndex);

        Set<IntellitextNode> suggestions = new HashSet<>();
        suggestions.add(child);
        root.addChildren(suggestions);

        long ttl = (isSuggestion) ? durationFromSuffix(line) : 60L * 60L * 1000L;
        if (isSuggestion) {
            // strip up to three trailing dots that encode the lifetime
            for (int i = 0; i < 3; i++) {
                int lastIndex = line.length() - 1;
                if (line.charAt(lastIndex) == '.') {
                    line = line.substring(0, lastIndex);
                }
            }
        }

        currentIndex = parseIndex(line);
        line = line.substring(line.indexOf(":") + 1).trim();

        // Every value becomes a leaf sharing one start time and lifetime; values that are equal
        // after trimming collapse into one node.
        List<String> texts = Arrays.asList(line.split(";"));
        Set<IntellitextNode> nodes = new HashSet<>();
        long now = System.currentTimeMillis();
        for (String text : texts) {
            text = text.trim();
            nodes.add(new IntellitextNode.ExpiringNode(text, currentIndex, now, ttl));
        }
        child.addChildren(nodes);
        return root;
    }

    /**
     * Tests the longest suffix first, so three dots are not taken as two.
     */
    private static long durationFromSuffix(String text) {
        long ttl = 60L * 60L * 1000L;
        if (text.endsWith("...")) {
            ttl = 24L * 60L * 60L * 1000L;
        } else if (text.endsWith("..")) {
            ttl = 12L * 60L * 60L * 1000L;
        } else if (text.endsWith(".")) {
            // a single dot keeps the default of one hour
        }
        return ttl;
    }

    /**
     * Returns -1 unless text starts with "[", otherwise the number up to the first "]", so "[2]:
     * Foo" gives 2.
     */
    private static int parseIndex(String text) {
        int idx = -1;
        if (text.startsWith("[")) {
            int value = text.indexOf("]");
            idx = Integer.parseInt(text.substring(1, value));
        }
        return idx;
    }
}
