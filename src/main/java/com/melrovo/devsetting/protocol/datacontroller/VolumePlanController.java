package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.bean.CmdVolumePlan;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

/**
 * Stores the server's timed volume plan in the persisted VolumeParam and returns it as JSON on a
 * get request.
 */
public class VolumePlanController extends BaseController<CmdVolumePlan> {

    public static final int EHOME_ERROR = -1;
    private static final Logger LOGGER = Logger.getLogger(VolumePlanController.class.getSimpleName(), "EHOME");

    @Override
    public void handleSetData(CmdVolumePlan mServerData) {

        LOGGER.i(mServerData.toString());

        Gson gson1 = new Gson();
        TimingPlan volumePlan = gson1.fromJson(mServerData.getJsonStr(), TimingPlan.class);

        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (null == volumeParam) {
            volumeParam = new VolumeParam();
        }
        // Day 1 applies the plan unconditionally. Day 2 applies it only when the result flag is
        // set. Any other value marks EHOME_ERROR. The parameter is saved in every case, including
        // a new VolumeParam when none was stored.
        if (1 == mServerData.getDay()) {
            volumeParam.setVolumeStatus(volumePlan);
        } else if (2 == mServerData.getDay()) {
            if (mServerData.isResult()) {
                volumeParam.setVolumeStatus(volumePlan);
            } else {
                mServerData.setCmdStatus(EHOME_ERROR);
            }
        } else {
            mServerData.setCmdStatus(EHOME_ERROR);
        }

        BaseStorageApi.getApi().setVolumeParam(volumeParam, true);
    }

    @Override
    public void handleGetData(CmdVolumePlan mServerData) {
        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (null == volumeParam) {
            volumeParam = new VolumeParam();
        }
        TimingPlan plan = volumeParam.getVolumeStatus();

        Gson gson = new Gson();
        mServerData.setJsonString(gson.toJson(plan).toString());
    }

    @Override
    public Class<CmdVolumePlan> bean() {
        return CmdVolumePlan.class;
    }
}
