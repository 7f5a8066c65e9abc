// Stand-in for the host program's variable name map service.
package com.spss.reactui.output.service;

import com.ibm.json.java.JSONObject;
import com.spss.reactui.utils.ReactException;

public interface IOutputVDPService {

    JSONObject getVDPNameMap(String handle, int itemHash) throws ReactException;
}
