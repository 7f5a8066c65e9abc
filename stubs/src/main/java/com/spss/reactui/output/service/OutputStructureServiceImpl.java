// Stand-in for the host program's output structure service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputStructureItem;

import java.util.List;

public class OutputStructureServiceImpl {

    public List<OutputStructureItem> getOutputStructure(String handle) {
        throw new UnsupportedOperationException("issue 5");
    }
}
