// Stand-in for the host program's output node service.
package com.spss.reactui.output.service;

import com.spss.reactui.utils.ReactException;

import java.util.List;

public interface IOutputNodeService {

    void insert(String handle, int nodePath, int actionType, String nodeType, String content) throws ReactException;

    void delete(String handle, List<Integer> paths) throws ReactException;

    void operate(String handle, int targetPath, int operation, int position, List<Integer> sourcePath)
            throws ReactException;

    void updateContent(String handle, int path, String content) throws ReactException;

    String getContent(String handle, int path);
}
