/*
 * Parses a weather reply with a namespace-aware JAXP reader and checks what the weather XML
 * handler keeps when current conditions are missing and forecast days carry only some of their
 * fields.
 */
package galdeTia.MalaysiaNewsOnline;

import static org.junit.Assert.*;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XmlHandlerTest {
	@Test
	public void AFeedWithoutCurrentConditionsGivesOnlyTheDaysInOrder() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		XmlHandler handler = new XmlHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader("<xml_api_reply><weather><forecast_information><city data=\"Ipoh\"/></forecast_information>"
				+ "<forecast_conditions><day_of_week data=\"Mon\"/><condition data=\"Rain\"/><icon data=\"/rain.gif\"/></forecast_conditions>"
				+ "<forecast_conditions><day_of_week data=\"Tue\"/><low data=\"25\"/><high data=\"34\"/></forecast_conditions></weather></xml_api_reply>")));
		// Without a current_conditions element the current result stays null, while days come back
		// in document order. Mon has no temperatures and Tue has no condition, yet both days are
		// kept.
		assertNull(handler.getCurrentConditions());
		assertEquals(2, handler.getWeatherList().size());
		assertEquals("Rain", handler.getWeatherList().get(0).getCondition());
		assertEquals("/rain.gif", handler.getWeatherList().get(0).getImageUrl());
		assertEquals("Tue", handler.getWeatherList().get(1).getDay());
		assertEquals("34", handler.getWeatherList().get(1).getHighTemp());
	}
}
