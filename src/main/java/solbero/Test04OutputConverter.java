package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import sygr.pots.extensions.HttpHeaderValue;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test04OutputConverter implements PluginInterface {

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        if (data.result.pots != null && data.result.pots.size() > 0) {
            Pot pot = data.result.pots.get(0);
            try {
                data.response.setAnswer(data.jsonMapper.writeValueAsString(pot));
            } catch (JsonProcessingException e) {
                data.response.setAnswer("ERROR converting the Pot from MessageConverter");
            }
        } else {
            data.response.setAnswer("ERROR no Pot received from MessageConverter");
        }
        
        // Fill the response headers if existent. If not the answer above will be used as answer and thrown away 
        if (data.response.getHeaders() != null) {
            // first a header-value pair whith "fixed" definitions
            HttpHeaderValue hv0 = new HttpHeaderValue();
            // Headers are only appended, so any already in the list stay.
            hv0.headerName = "Content-Type";
            hv0.headerValue = "application/json";
            data.response.getHeaders().add(hv0);
            // now a header-value pair with "dynamic" definitions
            HttpHeaderValue hv2 = new HttpHeaderValue();
            hv2.headerName = "Pragma";
            hv2.headerValue = "test04";
            data.response.getHeaders().add(hv2);
        } else {
            // This overwrites the JSON or the earlier error text set above.
            data.response.setAnswer("ERROR no data response headers!");
        }
        
        data.response.setStatus(200);
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
