/*
 * Tests LinkedTree, the move tree. They build it with add and back, navigate it, traverse it in
 * pre-order and copy sub-trees and layers. They also merge other trees, insert above a node, and
 * cut or remove nodes. The shape helper prints children newest first.
 */
package com.lemon.play.goai.posjudge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class LinkedTreeTest {
    /** head → [E, A], A → [C, B], C → [D]; children newest first. */
    private static LinkedTree<String> sample() {
        LinkedTree<String> tree = new LinkedTree<String>();
        // add appends a child and moves to it, and back returns to the parent. Trace: A, B, back
        // to A, C, D, back to C, back to A, back to the head, E, back to the head.
        tree.add("A").add("B").back().add("C").add("D").back().back().back().add("E").back();
        return tree;
    }

    /** The whole tree from its head, children newest first, e.g. "E,A[C[D],B]". */
    private static String shape(LinkedTree<String> tree, LinkedTree.Entry<String> entry) {
        StringBuilder sb = new StringBuilder();
        for (LinkedTree.Entry<String> child : tree.getChildrenEntry(entry)) {
            sb.append(sb.length() == 0 ? "" : ",").append(child.getElement());
            String children = shape(tree, child);
            if (!children.isEmpty()) {
                sb.append('[').append(children).append(']');
            }
        }
        return sb.toString();
    }

    private static String shape(Tree<String> tree) {
        LinkedTree<String> linked = (LinkedTree<String>) tree;
        return shape(linked, linked.getHeadEntry());
    }

    /**
     * Collects elements through the tree's Iterable in visiting order.
     */
    private static List<String> iterate(Tree<String> tree) {
        List<String> list = new ArrayList<String>();
        for (String s : tree) {
            list.add(s);
        }
        return list;
    }

    @Test
    public void gameRecordTreeIsBuiltNavigatedTraversedCopiedMergedAndCut() {
        LinkedTree<String> tree = sample();
        assertEquals("E,A[C[D],B]", shape(tree));
        tree.setCurrentInWhole("D");
        // The path runs from the head's child down to the current node and does not include the
        // head.
        assertEquals(Arrays.asList("A", "C", "D"), tree.getPath());
        assertEquals("C", tree.getParent());
        // Pre-order with the newest child first: E, then A's subtree A, C, D, B.
        assertEquals(Arrays.asList("E", "A", "C", "D", "B"), iterate(tree));

        tree.setCurrentInWhole("A");
        assertEquals("A[C[D],B]", shape(tree.subTree()));

        LinkedTree<String> other = new LinkedTree<String>();
        other.add("Z").back().add("X").add("Y");
        // Merging puts the other tree's top nodes under B, newest first (X then Z), and leaves
        // both trees' current nodes unchanged.
        tree.setCurrentInWhole("B").add(other);
        assertEquals("E,A[C[D],B[X[Y],Z]]", shape(tree));
        assertEquals("B", tree.getCurrent());
        assertEquals("Y", other.getCurrent());

        // Cutting C lifts its child D into its place and moves current up to A.
        tree.setCurrentInWhole("C").cut();
        assertEquals("A", tree.getCurrent());
        assertEquals("E,A[D,B[X[Y],Z]]", shape(tree));
    }

    @Test
    public void cutChildrenTakeTheCutNodesPlace() {
        LinkedTree<String> tree = sample();
        // A's children C and B take A's place next to E.
        tree.cutInWhole("A");
        assertEquals("E,C[D],B", shape(tree));
        assertEquals(Arrays.asList("B", "E"), tree.setCurrentInWhole("C").getBrothers());

        tree = sample();
        // cutInChildren cuts a child of current, and cutInBrothers cuts a sibling. Each lifts the
        // children of the node it cuts.
        tree.setCurrentInWhole("A").cutInChildren("C");
        assertEquals("E,A[D,B]", shape(tree));
        tree.setCurrentInWhole("E").cutInBrothers("A");
        assertEquals("E,D,B", shape(tree));
    }

    @Test
    public void subTreesCopyOnlyTheStartingNodesSubtree() {
        LinkedTree<String> tree = sample();
        assertEquals("C[D]", shape(tree.setCurrentInWhole("C").subTree()));
        assertEquals("E,A[C[D],B]", shape(tree.backToHead().subTree()));
        // Layer 1 is the head's children with everything below them. Layer 2 starts one level
        // down, at C and B.
        assertEquals("E,A[C[D],B]", shape(tree.layerTree(1)));
        assertEquals("C[D],B", shape(tree.layerTree(2)));
    }

    @Test
    public void mergingAnEmptyTreeChangesNothing() {
        LinkedTree<String> tree = sample();
        tree.setCurrentInWhole("C").add(new LinkedTree<String>());
        assertEquals("E,A[C[D],B]", shape(tree));
        assertEquals("C", tree.getCurrent());
    }

    @Test
    public void iterationClimbsBackUpAnyNumberOfLevels() {
        LinkedTree<String> tree = new LinkedTree<String>();
        // After D the iterator must climb three levels to reach E.
        tree.add("E").back().add("A").add("C").add("D");
        assertEquals(Arrays.asList("A", "C", "D", "E"), iterate(tree));
    }

    @Test
    public void askingHasNextTwiceSkipsNothing() {
        // hasNext must not advance, so asking twice still leaves E next.
        Iterator<String> it = sample().iterator();
        assertTrue(it.hasNext());
        assertTrue(it.hasNext());
        assertEquals("E", it.next());
    }

    @Test
    public void insertTakesCurrentsPlaceAmongItsBrothers() {
        LinkedTree<String> tree = sample();
        // X takes B's place under A, B becomes X's child, and current moves to the inserted node.
        tree.setCurrentInWhole("B").insert("X");
        assertEquals("E,A[C[D],X[B]]", shape(tree));
        tree.setCurrentInWhole("C").insert("Y");
        assertEquals("E,A[Y[C[D]],X[B]]", shape(tree));
        assertEquals("Y", tree.getCurrent());
    }

    @Test
    public void removeParentRemovesTheParentsSubtreeAndMovesToTheGrandparent() {
        LinkedTree<String> tree = sample();
        // Removing D's parent drops C with its whole subtree and moves current to the grandparent
        // A.
        tree.setCurrentInWhole("D").removeParent();
        assertEquals("A", tree.getCurrent());
        assertEquals("E,A[B]", shape(tree));
    }

    @Test
    public void removeInWholeIsChainableAndIgnoresAnAbsentElement() {
        LinkedTree<String> tree = sample();
        // Returns the tree itself even when nothing is removed, and an absent element changes
        // nothing.
        assertSame(tree, tree.removeInWhole("C"));
        assertSame(tree, tree.removeInWhole("Z"));
        assertEquals("E,A[B]", shape(tree));
    }
}
