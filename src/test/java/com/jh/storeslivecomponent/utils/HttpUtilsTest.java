/*
 * Pins the exact search URL HttpUtils builds: the GBK-encoded keyword, the store type filters, the
 * box as ld and ru lng:lat corners joined by an encoded bar, page size 75 and the page number. It
 * also pins the store query endpoint on the local server.
 */
package com.jh.storeslivecomponent.utils;

import static org.junit.Assert.assertEquals;

import com.jh.locationcomponentinterface.dto.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void theSearchUrlCarriesTheGbkKeyTheTypesTheBoxAndThePage() {
        // The first Location is the upper-right corner and the second the lower-left, as ru and ld
        // in the scope show.
        String url = HttpUtils.getSearchMapUrl(2, new Location(116.3, 40.3), new Location(116.2, 40.1), "食堂", "l1m1||l2m2");
        assertEquals("http://127.0.0.1:8089/search?key=%CA%B3%CC%C3&filt_type=groupflag,l1m1;sourceid,l0m0||l1m1;"
                + "storetypenum,l1m1||l2m2;scope,ld=116.2:40.1%7Cru=116.3:40.3&enc_url_gbk=yes&doc_max_len=1024"
                + "&pagesize=75&page=2", url);
        assertEquals("http://127.0.0.1:8089/Jinher.AMP.Store.SV.StoreQuery3SV.svc/searchSelectTypeStoreMapInfos",
                HttpUtils.getStoreInfoBySeach());
    }
}
