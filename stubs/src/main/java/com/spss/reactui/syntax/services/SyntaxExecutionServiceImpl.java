// Stand-in for the host program's syntax execution service.
package com.spss.reactui.syntax.services;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.reactui.syntax.dto.SyntaxExecutionServiceResp;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.syntax.exceptions.NoSuchDataSetException;

import java.util.List;

public class SyntaxExecutionServiceImpl implements ISyntaxExecutionService {

    /** Answers the output's name and the commands run. */
    @Override
    public Object executeSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException {
        IOutputDocument doc = output(outputId);
        run(rawSyntax, doc, datasetId);
        return new SyntaxExecutionServiceResp(doc.getName(), SyntaxMgr.commands(rawSyntax));
    }

    /** Answers the text of the items the run added to the output. */
    @Override
    public String syncExecuteSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException {
        return OutputItem.toText(run(rawSyntax, output(outputId), datasetId));
    }

    private static IOutputDocument output(String outputId) {
        OutputManager manager = OutputManager.getOutputManager();
        if (outputId == null || outputId.isEmpty()) {
            return manager.getDesignatedDocument();
        }
        return manager.hasOutputDocument(outputId) ? manager.getOutputDocumentFromName(outputId)
                : manager.newDocumentWithID(outputId, false);
    }

    private static List<OutputItem> run(String rawSyntax, IOutputDocument doc, Integer datasetId)
            throws ExecutionSyntaxException, NoSuchDataSetException {
        if (datasetId != null) {
            IDataDocument data = DataMgr.getDataMgr().findDataDocument(new LocallyUniqueId(datasetId));
            if (data == null) {
                throw new NoSuchDataSetException("No open dataset has id " + datasetId);
            }
            DataMgr.getDataMgr().setActiveBackendDocumentId(data.getDatasetId());
        }
        return SyntaxMgr.getSyntaxMgr().executeInto(rawSyntax, doc);
    }
}
