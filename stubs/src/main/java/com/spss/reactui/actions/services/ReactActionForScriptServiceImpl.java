// Stand-in for the host program's script service.
package com.spss.reactui.actions.services;

import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.actions.exceptions.ReactScriptException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Script documents are kept by name (new ones) or path (opened ones) with their text; only Python runs. */
public class ReactActionForScriptServiceImpl implements IReactActionForScriptService {

    private static final Map<String, String> SCRIPTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEW_SCRIPTS = new AtomicInteger();

    @Override
    public void newScript(String language) throws ReactScriptException {
        String lang = language.toLowerCase();
        String extension = lang.equals("python") || lang.equals("python3") ? ".py" : lang.equals("basic") ? ".sbs" : null;
        if (extension == null) {
            throw new ReactScriptException("Unknown script language " + language);
        }
        SCRIPTS.put("Script" + NEW_SCRIPTS.incrementAndGet() + extension, "");
    }

    @Override
    public void openScript(String path, Integer version) throws ReactScriptException {
        if (!path.matches("(?i).*\\.(py|sbs|wwd)")) {
            throw new ReactScriptException("Not a script file: " + path);
        }
        try {
            SCRIPTS.put(path, Files.readString(Path.of(path)));
        } catch (IOException e) {
            throw new ReactScriptException("Cannot read script file " + path);
        }
    }

    @Override
    public void runScript(String path, Integer version) throws ReactScriptException {
        if (!path.toLowerCase().endsWith(".py")) {
            throw new ReactScriptException("Only Python scripts can run here: " + path);
        }
        try {
            File err = File.createTempFile("script", ".err");
            try {
                Process process = new ProcessBuilder("python3", path).redirectError(err).start();
                String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (process.waitFor() != 0) {
                    throw new ReactScriptException(Files.readString(err.toPath()));
                }
                OutputManager.getOutputManager().getDesignatedDocument().addItem(OutputItem.text(out.stripTrailing()));
            } finally {
                err.delete();
            }
        } catch (IOException | InterruptedException e) {
            throw new ReactScriptException("Cannot run python3: " + e.getMessage());
        }
    }
}
