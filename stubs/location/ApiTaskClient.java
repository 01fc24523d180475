/*
 * Stands in for the Play-services location client whose remote service app.shop.BenefitLoadCallback calls to add geofences.
 */
package location;

public class ApiTaskClient implements client.ApiRequest {
    public common.Element[] features;
    public Object service;

    public common.Element[] getFeatures() {
        return features;
    }

    public Object getService() {
        return service;
    }
}
