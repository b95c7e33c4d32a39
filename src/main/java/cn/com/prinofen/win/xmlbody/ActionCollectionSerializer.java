/*
 * Request body that writes an ActionCollection as one "actions" element and hands each contained
 * Action to ActionSerializer.writeAction, so collection and single-action bodies share one
 * "action" format.
 */
package cn.com.prinofen.win.xmlbody;

import cn.com.prinofen.win.models.Action;
import cn.com.prinofen.win.models.ActionCollection;

import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.xmlbody.XmlRequestBody;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes an "actions" element with platform, uid and client-version attributes, and one "action"
 * child for each item.
 */
public final class ActionCollectionSerializer extends XmlRequestBody {

	 @Override
	    public final void writeXml(XmlSerializer serializer, ModelItem item) throws IOException, ApiException2
	    {
		 	ActionCollection ac = (ActionCollection) item;
		 	serializer.startTag(null, "actions");
		 	serializer.attribute(null, "platform", String.valueOf(ac.getPlatform()));
		 	serializer.attribute(null, "uid", String.valueOf(ac.getUid()));
		 	
		 	// Unlike platform and uid, client-version is not wrapped in String.valueOf, so it is
		 	// written as the getter returns it.
		 	serializer.attribute(null, "client-version", ac.getClientVersion());
            // XmlSerializer needs every attribute written before the first child start tag, so the
            // loop must stay after the attributes.
            for (Action action : ac)
            {
            	ActionSerializer.writeAction(serializer,action);
            }
            serializer.endTag(null, "actions");
        }

	    public ActionCollectionSerializer(ActionCollection item)
	    {
	        super(item);
	    }
}
