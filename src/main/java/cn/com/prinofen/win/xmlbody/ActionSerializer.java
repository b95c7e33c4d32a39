/*
 * Writes an Action model as a single XML action element whose five attributes come from the
 * action's getters.
 */
package cn.com.prinofen.win.xmlbody;

import cn.com.prinofen.win.models.Action;

import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.xmlbody.XmlRequestBody;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class ActionSerializer extends XmlRequestBody {

	 @Override
	    public final void writeXml(XmlSerializer serializer, ModelItem item) throws IOException, ApiException2
	    {
        // The item must be an Action; any other ModelItem fails the cast with ClassCastException.
        writeAction(serializer,(Action)item);
	    }
	    /**
	     * Static so other request bodies can embed an action element; attributes use no namespace
	     * and every value goes through String.valueOf.
	     */
	    public static void writeAction(XmlSerializer serializer, Action action) throws IOException, ApiException2{
	    	serializer.startTag(null, "action");
	    	serializer.attribute(null, "fid", String.valueOf(action.getFid()));
	    	serializer.attribute(null, "tid", String.valueOf(action.getTid()));
	    	serializer.attribute(null, "value", String.valueOf(action.getValue()));
	    	serializer.attribute(null, "type", String.valueOf(action.getType()));
	    	serializer.attribute(null, "time", String.valueOf(action.getTimeString()));
	    	serializer.endTag(null, "action");
	    }
}
