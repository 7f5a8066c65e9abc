// Stand-in for the host program's production-job service; behaviour from issue 6 "Production jobs and scripts".
package com.spss.reactui.production.services;

import com.spss.reactui.production.dto.OutputModel;
import com.spss.reactui.production.dto.UserPromptSymbolItemModel;
import com.spss.reactui.production.exceptions.DealFailedException;
import com.spss.reactui.production.exceptions.NoSuchDocumentException;

import java.util.ArrayList;

public class ProductionJobServiceImpl implements IReactProductionJobService {

    public ProductionJobServiceImpl() {
    }

    public ProductionJobServiceImpl(String jobId) {
    }

    @Override
    public void setProductionBaseInfo(String jobId, boolean unicode, boolean print, boolean codepageSyntaxFiles,
            String syntaxFormat, String syntaxErrorHandling, String charset, String language, String country,
            ArrayList<String> syntaxFileNames) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void setProductionOutput(String jobId, OutputModel output) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void setProductionSymbols(String jobId, ArrayList<UserPromptSymbolItemModel> symbols) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void executeProductionJob(String jobId, boolean unicode, boolean codepageSyntaxFiles, boolean wait)
            throws NoSuchDocumentException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public Object openProductionDocument(String path) throws DealFailedException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void saveProductionDocument(String jobId, String path) throws DealFailedException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void cancelProductionJob(String jobId) throws NoSuchDocumentException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void setUserSymbols(int operation, ArrayList<UserPromptSymbolItemModel> symbols) {
        throw new UnsupportedOperationException("issue 6");
    }
}
