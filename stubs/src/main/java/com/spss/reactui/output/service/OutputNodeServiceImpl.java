// Stand-in for the host program's output node service.
package com.spss.reactui.output.service;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.reactui.utils.ReactException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Nodes of an output are its items, addressed by index. Positions: 0 before the target, 1 on it,
 * 2 after it; the document is flat, so "on" places items right after the target as "after" does.
 * Operations: 0 move, 1 paste, 2 cut, 3 copy; copy and cut fill one clipboard, paste empties it.
 */
public class OutputNodeServiceImpl implements IOutputNodeService {

    private static final List<OutputItem> CLIPBOARD = new ArrayList<>();

    public void insert(String handle, int nodePath, int actionType, String nodeType, String content)
            throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        OutputItem item;
        switch (nodeType) {
            case "heading":
                item = OutputItem.heading(content);
                break;
            case "text":
                item = OutputItem.text(content);
                break;
            case "title":
                item = OutputItem.title(content);
                break;
            default:
                throw new ReactException("Cannot insert a node of type " + nodeType);
        }
        doc.getItems().add(position(doc, nodePath, actionType), item);
    }

    public void delete(String handle, List<Integer> paths) throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        remove(doc, paths);
    }

    public void operate(String handle, int targetPath, int operation, int position, List<Integer> sourcePath)
            throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        synchronized (CLIPBOARD) {
            switch (operation) {
                case 0:
                    OutputItem target = Outputs.item(doc, targetPath);
                    List<OutputItem> moved = items(doc, sourcePath);
                    if (moved.contains(target)) {
                        throw new ReactException("Cannot move nodes onto themselves");
                    }
                    position(doc, targetPath, position); // checks the position before anything moves
                    doc.getItems().removeAll(moved);
                    doc.getItems().addAll(position(doc, doc.getItems().indexOf(target), position), moved);
                    break;
                case 1:
                    if (CLIPBOARD.isEmpty()) {
                        throw new ReactException("Nothing to paste");
                    }
                    doc.getItems().addAll(position(doc, targetPath, position), CLIPBOARD);
                    CLIPBOARD.clear();
                    break;
                case 2:
                case 3:
                    List<OutputItem> items = operation == 2 ? remove(doc, sourcePath) : items(doc, sourcePath);
                    CLIPBOARD.clear();
                    for (OutputItem item : items) {
                        CLIPBOARD.add(item.copy());
                    }
                    break;
                default:
                    throw new ReactException("No node operation " + operation);
            }
        }
    }

    public void updateContent(String handle, int path, String content) throws ReactException {
        Outputs.item(Outputs.document(handle), path).setText(content);
    }

    /** The item's plain text; null for an unknown handle or path. */
    public String getContent(String handle, int path) {
        try {
            return Outputs.item(Outputs.document(handle), path).toText();
        } catch (ReactException e) {
            return null;
        }
    }

    /** The index at which items go relative to node path: before it (0) or after it (1, 2). */
    private static int position(IOutputDocument doc, int path, int position) throws ReactException {
        int index = position == 0 ? path : path + 1;
        if (index < 0 || index > doc.getItems().size() || position < 0 || position > 2) {
            throw new ReactException("No position " + position + " at node " + path + " in output " + doc.getName());
        }
        return index;
    }

    /** The items at the paths, in document order. */
    private static List<OutputItem> items(IOutputDocument doc, List<Integer> paths) throws ReactException {
        if (paths == null || paths.isEmpty()) {
            throw new ReactException("No source nodes given");
        }
        List<OutputItem> items = new ArrayList<>();
        for (int path : new TreeSet<>(paths)) {
            items.add(Outputs.item(doc, path));
        }
        return items;
    }

    private static List<OutputItem> remove(IOutputDocument doc, List<Integer> paths) throws ReactException {
        List<OutputItem> items = items(doc, paths);
        doc.getItems().removeAll(items);
        return items;
    }
}
