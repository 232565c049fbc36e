package com.kwad.sdk.core.json.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.core.webview.c.c;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad SDK's parsers as its models call them: model.parseJson(json) fills the model through the parser of its
 * class, nested models and list items through theirs; model.toJson() writes it back. Every key is hidden text,
 * which this build gives back as "", so all fields of a model read and write the one key "" (the last write wins).
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

    @Test
    public void listsOfNestedModelsAreReadAndWrittenBack() throws Exception {
        JSONObject json = new JSONObject("{\"\": [{\"\": \"7\"}, {\"\": \"10.0.0.1\"}]}");

        HttpDnsInfo dns = new HttpDnsInfo();
        dns.parseJson(json);

        // the three lists read the same array; each item reads ip and weight from its own "" key
        assertEquals(2, dns.recommendList.size());
        assertEquals(2, dns.backUpList.size());
        assertEquals(2, dns.otherList.size());
        assertEquals("7", dns.recommendList.get(0).ip);
        assertEquals(7, dns.recommendList.get(0).weight);
        assertEquals("10.0.0.1", dns.otherList.get(1).ip);
        assertEquals(0, dns.otherList.get(1).weight);

        // written back: weight (written after ip) wins in the first item, ip alone in the second
        JSONObject out = dns.toJson();
        assertEquals("{\"\":[{\"\":7},{\"\":\"10.0.0.1\"}]}", out.toString());

        HttpDnsInfo again = new HttpDnsInfo();
        again.parseJson(out);
        assertEquals("7", again.backUpList.get(0).ip);
        assertEquals(7, again.backUpList.get(0).weight);
        assertEquals(out.toString(), again.toJson().toString());
    }

    @Test
    public void aNestedObjectIsReadByItsOwnParserAndWrittenLast() throws Exception {
        JSONObject json = new JSONObject("{\"\": {\"\": \"1700\"}}");

        AdProductInfo product = new AdProductInfo();
        product.parseJson(json);

        // string fields take the object's text; no array under "", so no coupons
        assertEquals("{\"\":\"1700\"}", product.name);
        assertEquals("{\"\":\"1700\"}", product.price);
        assertTrue(product.couponList.isEmpty());
        // the flash-sale model is filled by its parser from the nested object
        assertEquals(1700L, product.seckillInfo.endTime);
        assertEquals(1700, product.seckillInfo.soldStock);
        assertEquals(1700, product.seckillInfo.originalStock);

        assertEquals("{\"\":{\"\":1700}}", product.toJson().toString());
    }

    @Test
    public void missingKeysAndJsonNullLeaveDefaults() throws Exception {
        AdProductInfo missing = new AdProductInfo();
        missing.parseJson(new JSONObject());
        assertEquals("", missing.name);
        assertTrue(missing.couponList.isEmpty());
        assertEquals(0L, missing.seckillInfo.endTime);
        // empty strings and zeros are left out; the empty nested model is written last
        assertEquals("{\"\":{}}", missing.toJson().toString());

        AdProductInfo nulls = new AdProductInfo();
        nulls.parseJson(new JSONObject().put("", JSONObject.NULL));
        assertEquals("", nulls.icon);
        assertEquals("", nulls.rating);
        assertTrue(nulls.couponList.isEmpty());
    }

    @Test
    public void wrongTypesFallBackToEmptyValues() throws Exception {
        HttpDnsInfo notAList = new HttpDnsInfo();
        notAList.parseJson(new JSONObject().put("", "not a list"));
        assertTrue(notAList.recommendList.isEmpty());
        assertEquals("{\"\":[]}", notAList.toJson().toString());

        HttpDnsInfo flags = new HttpDnsInfo();
        flags.parseJson(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", true)).put("text")));
        assertEquals("true", flags.recommendList.get(0).ip);
        assertEquals(0, flags.recommendList.get(0).weight);
        // an item that is no object is read from null: it keeps its defaults
        assertNull(flags.recommendList.get(1).ip);
    }

    @Test
    public void noJsonLeavesTheModelUntouched() {
        HttpDnsInfo dns = new HttpDnsInfo();
        dns.parseJson(null);
        assertNull(dns.recommendList);
    }

    @Test
    public void aHiddenNumberDefaultCannotBeParsed() {
        // the report event's parser reads some ints with a default of new Integer(hidden text), i.e. Integer("")
        assertThrows(NumberFormatException.class, () -> new ReportEvent().parseJson(new JSONObject()));
    }

    @Test
    public void theWebCardHandlerAnswersAMalformedRequestWithAnError() {
        List<String> errors = new ArrayList<>();
        new com.kwad.sdk.core.webview.d.b_2().a("not json", new c() {
            @Override
            public void a(b_2 data) {
                errors.add("data");
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code + ":" + msg);
            }
        });
        assertEquals(List.of("-1:"), errors);
    }
}
