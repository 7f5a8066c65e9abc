// Stand-in for the host program's output list service.
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputListItem;

import java.util.List;

public interface IOutputListService {

    List<OutputListItem> listOutputs();
}
