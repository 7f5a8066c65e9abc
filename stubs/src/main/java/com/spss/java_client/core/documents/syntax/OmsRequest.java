// Stand-in helper of the host program's syntax engine: an active output request (OMS) collecting tables as OXML.
package com.spss.java_client.core.documents.syntax;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class OmsRequest {

    final String tag;
    final String file;
    final boolean viewer;
    private final Document xml;

    OmsRequest(String tag, String file, boolean viewer) {
        this.tag = tag;
        this.file = file;
        this.viewer = viewer;
        try {
            xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        xml.appendChild(xml.createElement("outputTree"));
    }

    void add(String procedure, String command, List<PivotTable> tables) {
        Element element = xml.createElement("command");
        element.setAttribute("text", procedure);
        element.setAttribute("command", command);
        for (PivotTable table : tables) {
            element.appendChild(table.toXml(xml));
        }
        xml.getDocumentElement().appendChild(element);
    }

    /** Writes the file. */
    void end() {
        try (OutputStream out = new FileOutputStream(file)) {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(out));
        } catch (IOException | TransformerException e) {
            throw new IllegalArgumentException("cannot write " + file + ": " + e.getMessage());
        }
    }
}
