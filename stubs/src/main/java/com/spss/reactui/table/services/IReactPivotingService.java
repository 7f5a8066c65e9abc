// Stand-in for the host program's table pivoting service.
package com.spss.reactui.table.services;

import com.spss.reactui.table.dto.ReactTableDataResp;

public interface IReactPivotingService {

    ReactTableDataResp[] pivotTable(int action, int fromType, int fromPos, int toType, int toPos);

    void applyChanges(boolean isApply);
}
