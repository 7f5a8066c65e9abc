// Stand-in for the host program's production-job service.
package com.spss.reactui.production.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.reactui.output.service.OutputExportServiceImpl;
import com.spss.reactui.production.dto.OpenProductionJobFileResp;
import com.spss.reactui.production.dto.OutputModel;
import com.spss.reactui.production.dto.UserPromptSymbolItemModel;
import com.spss.reactui.production.exceptions.DealFailedException;
import com.spss.reactui.production.exceptions.NoSuchDocumentException;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.table.dto.ProductionJobModel;
import com.spss.reactui.utils.ReactException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs are kept by id; the job file is the job as JSON (not the host's own job-file format). */
public class ProductionJobServiceImpl implements IReactProductionJobService {

    private static final Map<String, ProductionJobModel> JOBS = new ConcurrentHashMap<>();
    private static final Map<String, String> USER_VALUES = new ConcurrentHashMap<>();
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern SYMBOL = Pattern.compile("@(\\w+)");

    public ProductionJobServiceImpl() {
    }

    public ProductionJobServiceImpl(String jobId) {
    }

    private static ProductionJobModel job(String jobId) {
        return JOBS.computeIfAbsent(jobId, id -> new ProductionJobModel());
    }

    @Override
    public void setProductionBaseInfo(String jobId, boolean unicode, boolean print, boolean codepageSyntaxFiles,
            String syntaxFormat, String syntaxErrorHandling, String charset, String language, String country,
            ArrayList<String> syntaxFileNames) {
        ProductionJobModel job = job(jobId);
        job.setUnicode(unicode);
        job.setPrint(print);
        job.setCodepageSyntaxFiles(codepageSyntaxFiles);
        job.setSyntaxFormat(syntaxFormat);
        job.setSyntaxErrorHandling(syntaxErrorHandling);
        job.setCharset(charset);
        job.setLanguage(language);
        job.setCountry(country);
        job.setSyntaxFileNames(syntaxFileNames);
    }

    @Override
    public void setProductionOutput(String jobId, OutputModel output) {
        job(jobId).setOutput(output);
    }

    @Override
    public void setProductionSymbols(String jobId, ArrayList<UserPromptSymbolItemModel> symbols) {
        job(jobId).setSymbols(symbols);
    }

    @Override
    public void executeProductionJob(String jobId, boolean unicode, boolean codepageSyntaxFiles, boolean wait)
            throws NoSuchDocumentException {
        ProductionJobModel job = JOBS.get(jobId);
        Map<String, String> values = new HashMap<>();
        for (UserPromptSymbolItemModel symbol : job.getSymbols()) {
            String name = symbol.getName().replaceFirst("^@", "");
            String value = symbol.getPrompt() ? USER_VALUES.getOrDefault(name, symbol.getValue()) : symbol.getValue();
            values.put(name, value == null ? "" : value);
        }
        boolean stop = "stop".equalsIgnoreCase(job.getSyntaxErrorHandling());
        IOutputDocument doc = OutputManager.getOutputManager().newDocumentWithID("Production-" + jobId, false);
        for (String file : job.getSyntaxFileNames()) {
            String syntax;
            try {
                syntax = Files.readString(Path.of(file));
            } catch (IOException e) {
                throw new NoSuchDocumentException("Cannot read syntax file " + file);
            }
            Matcher m = SYMBOL.matcher(syntax);
            syntax = m.replaceAll(r -> Matcher.quoteReplacement(values.getOrDefault(r.group(1), r.group())));
            if (!run(stop ? List.of(syntax) : SyntaxMgr.commands(syntax), doc, stop)) {
                break;
            }
        }
        OutputModel output = job.getOutput();
        if (output != null && output.getPath() != null) {
            try {
                new OutputExportServiceImpl().export(doc.getName(), new File(output.getPath()), output.getType(),
                        null, null, null);
            } catch (ReactException e) {
                throw new NoSuchDocumentException("Cannot write output file " + output.getPath());
            }
        }
    }

    /** Runs the commands into doc, noting each failure there; false when a failure stops the job. */
    private static boolean run(List<String> commands, IOutputDocument doc, boolean stop) {
        for (String command : commands) {
            try {
                SyntaxMgr.getSyntaxMgr().executeInto(command, doc);
            } catch (ExecutionSyntaxException e) {
                doc.addItem(OutputItem.text(e.getMessage()));
                if (stop) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Object openProductionDocument(String path) throws DealFailedException {
        try {
            ProductionJobModel job = MAPPER.readValue(new File(path), ProductionJobModel.class);
            String jobId = UUID.randomUUID().toString();
            JOBS.put(jobId, job);
            return new OpenProductionJobFileResp(jobId, path, job);
        } catch (IOException e) {
            throw new DealFailedException("Cannot open production job file " + path + ": " + e.getMessage());
        }
    }

    @Override
    public void saveProductionDocument(String jobId, String path) throws DealFailedException {
        try {
            MAPPER.writerWithDefaultPrettyPrinter().writeValue(new File(path), JOBS.get(jobId));
        } catch (IOException e) {
            throw new DealFailedException("Cannot save production job file " + path + ": " + e.getMessage());
        }
    }

    @Override
    public void cancelProductionJob(String jobId) throws NoSuchDocumentException {
        if (JOBS.remove(jobId) == null) {
            throw new NoSuchDocumentException("No production job " + jobId);
        }
    }

    @Override
    public void setUserSymbols(int operation, ArrayList<UserPromptSymbolItemModel> symbols) {
        if (operation == 1) {
            USER_VALUES.clear();
            return;
        }
        for (UserPromptSymbolItemModel symbol : symbols) {
            USER_VALUES.put(symbol.getName().replaceFirst("^@", ""), symbol.getValue());
        }
    }
}
