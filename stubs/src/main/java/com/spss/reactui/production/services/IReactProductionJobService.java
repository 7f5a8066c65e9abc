// Stand-in for the host program's production-job service.
package com.spss.reactui.production.services;

import com.spss.reactui.production.dto.OutputModel;
import com.spss.reactui.production.dto.UserPromptSymbolItemModel;
import com.spss.reactui.production.exceptions.DealFailedException;
import com.spss.reactui.production.exceptions.NoSuchDocumentException;

import java.util.ArrayList;

public interface IReactProductionJobService {

    void setProductionBaseInfo(String jobId, boolean unicode, boolean print, boolean codepageSyntaxFiles,
            String syntaxFormat, String syntaxErrorHandling, String charset, String language, String country,
            ArrayList<String> syntaxFileNames);

    void setProductionOutput(String jobId, OutputModel output);

    void setProductionSymbols(String jobId, ArrayList<UserPromptSymbolItemModel> symbols);

    void executeProductionJob(String jobId, boolean unicode, boolean codepageSyntaxFiles, boolean wait)
            throws NoSuchDocumentException;

    Object openProductionDocument(String path) throws DealFailedException;

    void saveProductionDocument(String jobId, String path) throws DealFailedException;

    void cancelProductionJob(String jobId) throws NoSuchDocumentException;

    void setUserSymbols(int operation, ArrayList<UserPromptSymbolItemModel> symbols);
}
