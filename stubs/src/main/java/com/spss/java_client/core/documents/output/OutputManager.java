// Stand-in for the host program's output manager.
package com.spss.java_client.core.documents.output;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OutputManager {

    private static final OutputManager INSTANCE = new OutputManager();

    private final Map<String, IOutputDocument> documents = new LinkedHashMap<>();
    private IOutputDocument designated;
    private int created;

    public static OutputManager getOutputManager() {
        return INSTANCE;
    }

    public synchronized boolean hasOutputDocument(String name) {
        return documents.containsKey(name);
    }

    public synchronized IOutputDocument getOutputDocumentFromName(String name) {
        return documents.get(name);
    }

    public synchronized IOutputDocument newDocumentWithID(String name, boolean designate) {
        IOutputDocument doc = new OutputDocument(name);
        documents.put(name, doc);
        if (designate) {
            designated = doc;
        }
        return doc;
    }

    public synchronized void designateDocument(IOutputDocument doc) {
        designated = doc;
    }

    /** The designated document; a new one is made and designated when there is none. */
    public synchronized IOutputDocument getDesignatedDocument() {
        if (designated == null) {
            String name;
            do {
                name = "Output" + (++created);
            } while (documents.containsKey(name));
            newDocumentWithID(name, true);
        }
        return designated;
    }

    public synchronized boolean isDesignated(IOutputDocument doc) {
        return doc == designated;
    }

    public synchronized List<IOutputDocument> getDocuments() {
        return new ArrayList<>(documents.values());
    }

    public synchronized void removeDocument(String name) {
        if (documents.remove(name) == designated) {
            designated = null;
        }
    }
}
