// Stand-in for the host program's output delete service.
package com.spss.reactui.output.service;

public interface IOutputDeleteService {

    void deleteOutput(String handle);
}
