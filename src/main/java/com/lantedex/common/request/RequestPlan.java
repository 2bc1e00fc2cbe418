package com.lantedex.common.request;

import com.lantedex.base.nano.ConfigProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Request plan of a slot: groups tried one after another; the requests of a group bid together.
 */
public class RequestPlan {
    public final List<Group> groups = new ArrayList<>();

    public static class Group {
        public final List<AdnRequest> requests = new ArrayList<>();
    }

    /**
     * Builds the plan from the slot config; a network missing from the config gets an empty
     * network config, which BaseController rejects as a config error.
     */
    public static RequestPlan create(ConfigProto.SlotConfig slotConfig, AdnConfigLookup lookup) {
        RequestPlan plan = new RequestPlan();
        if (slotConfig == null || slotConfig.groups == null) {
            return plan;
        }
        for (ConfigProto.SlotConfig.Group g : slotConfig.groups) {
            Group group = new Group();
            if (g.slots != null) {
                for (ConfigProto.AdnSlot slot : g.slots) {
                    ConfigProto.AdnConfig adnConfig = lookup.find(slot.adnId);
                    if (adnConfig == null) {
                        adnConfig = new ConfigProto.AdnConfig();
                        adnConfig.adnId = slot.adnId;
                    }
                    group.requests.add(new AdnRequest(adnConfig, slot));
                }
            }
            plan.groups.add(group);
        }
        return plan;
    }

    public interface AdnConfigLookup {
        ConfigProto.AdnConfig find(long adnId);
    }
}
