// Stand-in for the host program's output list service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputListItem;

import java.util.List;

public interface IOutputListService {

    List<OutputListItem> listOutputs();
}
