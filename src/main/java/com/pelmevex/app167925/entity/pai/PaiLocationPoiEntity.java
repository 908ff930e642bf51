package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiLocationPoiEntity implements Serializable {

    public PaiLocationPoiEntity.ResultEntity result;

    public PaiLocationPoiEntity.ResultEntity getResult() {
        return result;
    }

    public void setResult(PaiLocationPoiEntity.ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois;

        public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> getPois() {
            return pois;
        }

        public void setPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois) {
            this.pois = pois;
        }

        public static class PoisEntity implements Serializable {
        }
    }
}
