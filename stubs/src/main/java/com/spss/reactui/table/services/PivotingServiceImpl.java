// Stand-in for the host program's table pivoting service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.table.services;

import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.NotTableException;

public class PivotingServiceImpl extends TableService implements IReactPivotingService {

    public PivotingServiceImpl(String outputId, int itemPath) throws NotTableException {
        super(outputId, itemPath);
    }

    public ReactTableDataResp[] pivotTable(int action, int fromType, int fromPos, int toType, int toPos) {
        throw new UnsupportedOperationException("issue 5");
    }

    public void applyChanges(boolean isApply) {
        throw new UnsupportedOperationException("issue 5");
    }
}
