/*
 * Reads the storemultipletypes.xml asset with a SAX parser and builds a MapFilterXML tree from it.
 * parse opens the asset, configures the factory and feeds the stream to ParserHandler. The
 * handler's startElement creates an object for each firsttype, secondtype, threeetype and note
 * element, and its endElement attaches each finished child to its parent. The handler depends on
 * element nesting: objType records which section is open so that each note lands in the right
 * list.
 */
package com.jh.storeslivecomponent.xml;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigAnalysis {
	/**
	 * Holds the objects under construction between start and end callbacks, so one handler
	 * instance serves exactly one parse.
	 */
	private class ParserHandler extends DefaultHandler {
		public  MapFilterXML getConfig() {
			return mXML;
		}
		/**
		 * Set when a firsttype or secondtype starts and reset to -1 when it ends, so note elements
		 * outside both sections create nothing and are dropped.
		 */
		private int objType = -1;// 0 firsttype, 1 secondtype, -1 none
		private MapFilterXML mXML;
		private MapFilterFirstXML mTempFirst;
		private MapFilterFirstNoteXML mTempFirstNote;
		private List<MapFilterFirstNoteXML> mTempFirstNotes;
		private MapFilterSecondXML mTempSecond;
		private List<MapFilterSecondSubXML> mTempSecondSubs;
		private MapFilterSecondSubXML mTempSecondSub;
		private List<MapFilterSecondSubNoteXML> mTempSecondSubsNotes;
		private MapFilterSecondSubNoteXML mTempSecondSubsNote;

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// The root is created fresh per document; getConfig returns it only after parsing has
			// filled it.
			mXML = new MapFilterXML();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Names are matched ignoring case, and elements with any other name fall through every
			// branch and are skipped.
			if (localName.equalsIgnoreCase("firsttype")) {
				mTempFirst = new MapFilterFirstXML();
				mTempFirst.setCode(attributes.getValue("code"));
				// selected is true only for the exact value "1"; the attribute has to be present
				// because equals is called on what getValue returns.
				mTempFirst.setSelected(attributes.getValue("selected")
						.equals("1"));
				// Each firsttype starts a new note list, so notes are never carried over from an
				// earlier section.
				mTempFirstNotes = new ArrayList<MapFilterFirstNoteXML>();
				objType = 0;
			} else if (localName.equalsIgnoreCase("secondtype")) {
				mTempSecond = new MapFilterSecondXML();
				mTempSecond.setCode(attributes.getValue("code"));
				mTempSecond.setSelected(attributes.getValue("selected").equals(
						"1"));
				mTempSecondSubs = new ArrayList<MapFilterSecondSubXML>();
				objType = 1;
			} else if (localName.equalsIgnoreCase("threeetype")) {
				mTempSecondSub = new MapFilterSecondSubXML();
				mTempSecondSub.setId(attributes.getValue("id"));
				mTempSecondSub.setName(attributes.getValue("name"));
				mTempSecondSub.setImageurl(attributes.getValue("imageurl"));
				mTempSecondSub.setSelected(attributes.getValue("selected")
						.equals("1"));
				// Each threeetype gets its own note list, which is attached to it when the element
				// closes.
				mTempSecondSubsNotes = new ArrayList<MapFilterSecondSubNoteXML>();
			} else if (localName.equalsIgnoreCase("note")) {
				if (objType == 0) {
					mTempFirstNote = new MapFilterFirstNoteXML();
					mTempFirstNote.setCode(attributes.getValue("code"));
					mTempFirstNote.setName(attributes.getValue("name"));
					mTempFirstNote.setImageurl(attributes.getValue("imageurl"));
					mTempFirstNote.setDetail(attributes.getValue("detail"));
					mTempFirstNote.setIshow(attributes.getValue("ishow")
							.equals("1"));
					// A first-type note starts selected exactly when ishow is "1", whereas
					// second-type notes read their own selected attribute.
					mTempFirstNote.setSelected(mTempFirstNote.isIshow());
				} else if (objType == 1) {
					mTempSecondSubsNote = new MapFilterSecondSubNoteXML();
					mTempSecondSubsNote.setCode(attributes.getValue("code"));
					mTempSecondSubsNote.setName(attributes.getValue("name"));
					mTempSecondSubsNote.setImageurl(attributes
							.getValue("imageurl"));
					mTempSecondSubsNote.setSelected(attributes
							.getValue("selected").equals("1"));
				}
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);

			if (localName.equalsIgnoreCase("firsttype")) {
				mTempFirst.setNotes(mTempFirstNotes);
				// The setter replaces any earlier value, so if the document has several firsttype
				// elements only the last one is kept.
				mXML.setmFirstXML(mTempFirst);
				objType = -1;
			} else if (localName.equalsIgnoreCase("secondtype")) {
				mTempSecond.setSubs(mTempSecondSubs);
				mXML.setmSecondXML(mTempSecond);
				objType = -1;
			} else if (localName.equalsIgnoreCase("threeetype")) {
				this.mTempSecondSub.setNotes(mTempSecondSubsNotes);
				// Subs are appended when they close, so the list follows the document order of
				// threeetype elements.
				this.mTempSecondSubs.add(mTempSecondSub);
			} else if (localName.equalsIgnoreCase("note")) {
				// A note's end uses the same objType as its start, so it appends the object
				// created in startElement.
				if (objType == 0) {
					mTempFirstNotes.add(mTempFirstNote);
				} else if (objType == 1) {
					mTempSecondSubsNotes.add(mTempSecondSubsNote);
				}
			}
		}

	}

	/**
	 * Returns the parsed tree, or null when the asset cannot be opened or parsing fails; these
	 * exceptions are only printed.
	 */
	public MapFilterXML parse(Context context) {

		MapFilterXML mXML = null;
		try {

			InputStream inputStream = context.getResources().getAssets()
					.open("storemultipletypes.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Android's parser reports local names by default; others only when namespace aware.
			spf.setNamespaceAware(true);
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spf.newSAXParser();
			ParserHandler handler = new ParserHandler();
			// parse blocks until the whole stream has been read, with all handler callbacks
			// running on this thread.
			parser.parse(inputStream, handler);
			inputStream.close();
			// Read only after parse returns, when every section has been attached.
			mXML = handler.getConfig();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return mXML;
	}
}
