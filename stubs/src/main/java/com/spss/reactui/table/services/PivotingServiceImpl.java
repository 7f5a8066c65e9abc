// Stand-in for the host program's table pivoting service.
package com.spss.reactui.table.services;

import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.NotTableException;

/**
 * Pivots a one-layer table: action 0 transposes; action 1 moves a dimension between trays (0 layer,
 * 1 column, 2 row), and with one dimension in each of row and column a move between them swaps them.
 * The layer tray holds none, so any other move leaves the table as it is.
 */
public class PivotingServiceImpl extends TableService implements IReactPivotingService {

    public PivotingServiceImpl(String outputId, int itemPath) throws NotTableException {
        super(outputId, itemPath);
    }

    public ReactTableDataResp[] pivotTable(int action, int fromType, int fromPos, int toType, int toPos) {
        boolean rowAndColumn = fromType == 1 && toType == 2 || fromType == 2 && toType == 1;
        if (action == 0 || action == 1 && rowAndColumn) {
            item.editTable().transpose();
        }
        return new ReactTableDataResp[] {page(0, item.getTable().getRowLabels().size(), 0, 1)};
    }

    public void applyChanges(boolean isApply) {
        item.applyChanges(isApply);
    }
}
