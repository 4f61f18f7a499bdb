/*
 * Holds one name/value parameter pair as plain accessors; both strings start empty, not null, and
 * the setters store whatever they are given.
 */
package Bean;

// Bean Parameter

public class CL_BeanParameter 	{
	
	// Données membres
	
	private String m_sName        = "";
	private String m_sValue       = "";
	
	/**
	 * Rendre
	 * 
	 */
	
	public String getName()               { return m_sName;       }
	
	public String getValue()              { return m_sValue;      }
	
	/**
	 * Assigner
	 * 
	 */
	
	public void setName(String _value)         { m_sName        = _value; }
	
	public void setValue(String _value)        { m_sValue       = _value; }
	
}/* fin CL_BeanParameter.java */
