package galdeTia.MalaysiaNewsOnline;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds an RSSFeed. Title, link, description and pubDate text goes to the
 * current item while inside an item element, otherwise to the feed itself. Elements are matched by
 * localName, which SAX leaves empty unless the parser is namespace-aware.
 */
public class RSSHandler extends DefaultHandler {

	RSSFeed _feed; 
	RSSItem _item;
	
	// Constants for mentioning the current element
	final int state_unknown = 0;
	final int state_title = 1;
	final int state_description = 2;
	final int state_link = 3;
	final int state_pubdate = 4;
	final int state_image = 5;
	
	// Used in conjunction with the above state
	int currentState = state_unknown; 
	
	// Contains character read
	StringBuffer strCharacters = new StringBuffer(); 
	// The feed and article objects use the StringBuffer
	// because it will repeatedly append content read from
	// the XML file 
	
	boolean itemFound = false;
	
	RSSHandler() {
	}
	
	/**
	 * Null until a parse has started, and each new parse replaces it.
	 */
	RSSFeed getFeed(){
		return _feed;
	}
	
	// Called when the parsing starts
	@Override
	public void startDocument() throws SAXException
	{
		// A fresh feed per document, so a reused handler never mixes the results of two parses.
		_feed = new RSSFeed(); 
  	    _item = new RSSItem(); 
		itemFound = false;
		currentState = state_unknown;
		strCharacters.setLength(0);
	}
	// Called when the parsing ends
	@Override
	public void endDocument() throws SAXException
	{
	}

	// Called when a tag starts
	@Override
	public void startElement(String namespaceURI, String localName,
		String qName, Attributes atts) throws SAXException
	{
		// Compare the given localName with 'item'
		if(localName.equalsIgnoreCase("item"))
		{
			// Set the item found flag
			itemFound = true;
	  	    // The previous item was already added to the feed at its end tag, so replacing it here
	  	    // loses nothing.
	  	    _item = new RSSItem(); 
			currentState = state_unknown;
				
		// Compare the given localName with 'title'
		} else if(localName.equalsIgnoreCase("title")){
			// Set the title flag
			currentState = state_title;

		// Compare the given localName with 'link'
		} else if(localName.equalsIgnoreCase("link")){
			// Set the link flag
			currentState = state_link;

		// Compare the given localName with 'description'
		} else if(localName.equalsIgnoreCase("description")){
			// Set the description flag
			currentState = state_description;
	
		// Compare the given localName with 'pubdate' or 'date'
		} else if(localName.equalsIgnoreCase("pubdate") || localName.equalsIgnoreCase("date")){
			// Set the pubdate flag
			currentState = state_pubdate;
		}
	}

	// Called when a tag closes
	@Override
	public void endElement(String namespaceURI, String localName,
		String qName) throws SAXException
	{
		// Compare the given localName with 'item'
		if(localName.equalsIgnoreCase("item"))
		{
			// Add the item to list
			_feed.addItem(_item);
			// Fields read after the item closes go to the feed again.
			itemFound = false;
		
		// Compare the given localName with 'title'
		} else if(localName.equalsIgnoreCase("title"))
		{
			// Store the text read in the current item or the feed
			if(itemFound)
				_item.setTitle(strCharacters.toString().trim().replace("<br/>", " ").replace("&amp;", "&").replace("　　", ""));
			else
				_feed.setTitle(strCharacters.toString().trim().replace("<br/>", " ").replace("&amp;", "&").replace("　　", ""));
			
			
			// The buffer keeps growing across calls and elements; clearing it at each field's end
			// keeps one field's text out of the next.
			strCharacters.setLength(0);			
			// Back to unknown so that whitespace between elements is not collected.
			currentState = state_unknown;
		
		// Compare the given localName with 'link'
		} else if(localName.equalsIgnoreCase("link"))
		{
			// Store the text read in the current item or the feed
			if(itemFound)
				_item.setLink(strCharacters.toString().trim()); 
			else
				_feed.setLink(strCharacters.toString().trim());
			
			strCharacters.setLength(0);
			currentState = state_unknown; 
		
		// Compare the given localName with 'description'
		} else if(localName.equalsIgnoreCase("description"))
		{
			// Store the text read in the current item or the feed
			if(itemFound)
				_item.setDescription(strCharacters.toString().trim());
			else
				_feed.setDescription(strCharacters.toString().trim());
			
			strCharacters.setLength(0);
			currentState = state_unknown;
		
		// Compare the given localName with 'pubdate' or 'date' 
		} else if(localName.equalsIgnoreCase("pubDate") || localName.equalsIgnoreCase("date"))
		{
			// Store the text read in the current item or the feed
			if(itemFound)
				_item.setPubdate(strCharacters.toString().trim());
			else
				_feed.setPubdate(strCharacters.toString().trim());
			strCharacters.setLength(0);
			currentState = state_unknown;		
		}
	}

	// Collects the text of the element currently being read
	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		// Both branches collect text the same way; whether it lands in the item or the feed is
		// decided in endElement.
		if(itemFound == true)
		{
			// SAX may split one element's text over several calls, so the pieces are appended, not
			// assigned.
			switch(currentState) 
			{
				case state_title:
					// Append the contents to a string buffer
					strCharacters.append(ch, start, length); 
					break;
				
				case state_link:
					strCharacters.append(ch, start, length);
					break;
					
				case state_description:
					strCharacters.append(ch, start, length);
					break;
					
				case state_pubdate:
					strCharacters.append(ch, start, length);
					break;
					
				case state_image:
					strCharacters.append(ch, start, length);
					break;
					
				case state_unknown:
					// Do nothing since we are not in a valid state
					break;
			}
		}
		else
		{
			switch(currentState) 
			{
				case state_title:
					// Append the contents to a string buffer
					strCharacters.append(ch, start, length); 
					break;
				
				case state_link:
					strCharacters.append(ch, start, length);
					break;
					
				case state_description:
					strCharacters.append(ch, start, length);
					break;
					
				case state_pubdate:
					strCharacters.append(ch, start, length);
					break;
					
				case state_image:
					strCharacters.append(ch, start, length);
					break;
					
				case state_unknown:
					// Do nothing since we are not in a valid state
					break;
			}
		}		
	}
}
