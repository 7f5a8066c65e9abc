// Stand-in for the host program's output node service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.utils.ReactException;

import java.util.List;

public class OutputNodeServiceImpl implements IOutputNodeService {

    public void insert(String handle, int nodePath, int actionType, String nodeType, String content)
            throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void delete(String handle, List<Integer> paths) throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void operate(String handle, int targetPath, int operation, int position, List<Integer> sourcePath)
            throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void updateContent(String handle, int path, String content) throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }

    public String getContent(String handle, int path) {
        throw new UnsupportedOperationException("issue 5");
    }
}
