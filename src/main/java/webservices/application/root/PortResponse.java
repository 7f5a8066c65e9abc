/*
 * Wraps a single port number so the root controller can return it as a response entity.
 */
package webservices.application.root;

public class PortResponse
{
    public PortResponse(int port)
    {
        m_port = port; 
    }
    public int getM_port()
    {
        return m_port;
    }
    public void setM_port(int m_port)
    {
        this.m_port = m_port;
    }
    private int m_port;
   
}
