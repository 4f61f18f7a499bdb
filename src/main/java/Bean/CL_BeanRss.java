/*
 * Holds one RSS entry as four strings (index, title, description, link). Entries are ordered by
 * their index, which is read as an integer, so a sort puts them in numeric index order.
 */
package Bean;

// Bean RSS

public class CL_BeanRss implements Comparable<Object> 	{
	
	// Données membres
	
	private String m_sIndex      = "0";             
	private String m_sTitle       = "";
	private String m_sDescription = "";
	private String m_sLink        = "";
	
	/**
	 * Rendre
	 * 
	 */
	
	public String getIndex()              { return m_sIndex;      }
	
	public String getTitle()              { return m_sTitle;      }
	
	public String getDescription()        { return m_sDescription;}
	
	public String getLink()               { return m_sLink;       }
	
	/**
	 * Assigner
	 * 
	 */
	
	public void setIndex(String _value)        { m_sIndex      = _value; }
	
	public void setTitle(String _value)        { m_sTitle       = _value; }
	
	public void setDescription(String _value)  { m_sDescription = _value; }
	
	public void setLink(String _value)         { m_sLink        = _value; }
	
	// Comparaison des objets (un index égal donne 0)
	
	@Override
	public int compareTo(Object o) 	{
		
			// Both indexes go through Integer.parseInt, so an empty or non-numeric index throws
			// NumberFormatException. The argument must be a CL_BeanRss, or the cast throws
			// ClassCastException. Because the comparison is numeric, "10" sorts after "9".
			int position1 = Integer.parseInt(this.getIndex());		
			int position2 = Integer.parseInt(((CL_BeanRss)o).getIndex());
		     
			if ( position1 < position2 ) {
				return -1;
			}
			else if ( position1 > position2 )	{
				return 1;
			}
			else if ( position1 == position2 ) {
				return 0;
			}
		    
			// The three branches above already cover every pair of ints; this return only
			// satisfies Java's rule that the method must end with a return.
			return 0;
	}
	
}/* fin CL_BeanRss.java */
