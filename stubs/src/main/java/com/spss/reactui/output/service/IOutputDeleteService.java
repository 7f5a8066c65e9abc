// Stand-in for the host program's output delete service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

public interface IOutputDeleteService {

    void deleteOutput(String handle);
}
