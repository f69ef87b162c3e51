/*
 * Keeps a directed graph in which each node maps to the list of nodes it depends on, and orders
 * the nodes so that dependencies come first. Nodes must be registered with addNode before
 * addDependency can link them. A node without edges maps to null rather than to an empty list.
 * Edge lists come from a small pool and go back to it on clear. topologicalSort walks every node
 * depth first, throws on a cycle, and fills a list the graph reuses on each call.
 */
package unnamed;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DependencyGraph {

    private final Pools.Pool listPool = new Pools.SimplePool(10);

    private final AdjacencyMap graph = new AdjacencyMap();

    private final ArrayList sortedResult = new ArrayList();

    private final HashSet visiting = new HashSet();

    /**
     * Appends a node only after every node in its edge list, so an edge from A to B puts B before
     * A in the result. A node already in the result is skipped. Meeting a node that is still in
     * visiting means the walk came back to it along its own path, which is a cycle.
     */
    private void visit(Object node, ArrayList result, HashSet visiting) {
        if (result.contains(node)) {
            return;
        } else if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visiting.add(node);

            ArrayList children = (ArrayList) graph.get(node);

            if (children != null) {
                for (int i = 0, size = children.size(); i < size; i++) {
                    visit(
                            children.get(i),
                            result,
                            visiting
                    );
                }
            }

            visiting.remove(node);
            result.add(node);
        }
    }

    private ArrayList obtainList() {
        // Reuses a list released by clear when one is available; the pool keeps at most 10.
        ArrayList list = (ArrayList) listPool.acquire();
        if (list == null) list = new ArrayList();

        return list;
    }

    private void recycleList(ArrayList list) {
        list.clear();

        listPool.release(list);
    }

    /**
     * Records that a depends on b by appending b to a's list. Adding the same edge twice stores b
     * twice, which the sort tolerates because visited nodes are skipped.
     */
    public void addDependency(Object a, Object b) {
        if (graph.containsKey(a) && graph.containsKey(b)) {
            ArrayList adjacencyList = (ArrayList) graph.get(a);

            if (adjacencyList == null) {
                adjacencyList = obtainList();
                graph.put(a, adjacencyList);
            }

            adjacencyList.add(b);
        } else {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge"
            );
        }
    }

    public void addNode(Object object) {
        if (!graph.containsKey(object)) {
            graph.put(object, null);
        }
    }

    public void clear() {
        // Returns each edge list to the pool before dropping the entries.
        for (int i = 0, size = graph.size(); i < size; i++) {
            ArrayList list = (ArrayList) graph.valueAt(i);
            if (null != list) recycleList(list);
        }

        graph.clear();
    }

    public boolean containsNode(Object object) {
        return graph.containsKey(object);
    }

    public List getDependencies(Object object) {
        return (List) graph.get(object);
    }

    /**
     * Returns null rather than an empty list when no edge list contains the node.
     */
    public List getDependents(Object object) {
        ArrayList result = null;

        for (int i = 0, objectCount = graph.size(); i < objectCount; i++) {
            ArrayList edges = (ArrayList) graph.valueAt(i);

            if (edges != null && edges.contains(object)) {
                if (null == result) {
                    result = new ArrayList();
                }

                result.add(
                        graph.keyAt(i)
                );
            }
        }

        return result;
    }

    /**
     * Returns the same list instance on every call and clears it at the start of the next call, so
     * callers that keep the order must copy it. Clearing visiting here also discards state left
     * behind by a sort that threw on a cycle.
     */
    public ArrayList topologicalSort() {
        sortedResult.clear();
        visiting.clear();

        for (int i = 0, size = graph.size(); i < size; i++) {
            visit(graph.keyAt(i), sortedResult, visiting);
        }

        return sortedResult;
    }

    public boolean hasDependent(Object object) {
        for (int i = 0, objectCount = graph.size(); i < objectCount; i++) {
            ArrayList edges = (ArrayList) graph.valueAt(i);

            if (edges != null && edges.contains(object)) {
                return true;
            }
        }

        return false;
    }
}
