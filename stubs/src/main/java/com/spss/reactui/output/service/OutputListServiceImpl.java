// Stand-in for the host program's output list service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputListItem;

import java.util.List;

public class OutputListServiceImpl implements IOutputListService {

    public List<OutputListItem> listOutputs() {
        throw new UnsupportedOperationException("issue 5");
    }
}
