/*
 * Nests a place list three levels deep: result holds pois, and each PoisEntity holds a name, an
 * address, an int distance and a PointEntity. Each reference starts null, so reading a coordinate
 * means checking result, pois, the element and point in turn. Every type is Serializable and
 * exposes public fields as well as accessors.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiLocationPoiEntity implements Serializable {

    /**
     * result is null until set, and getResult().getPois() throws NullPointerException in that
     * case.
     */
    public PaiLocationPoiEntity.ResultEntity result;

    public PaiLocationPoiEntity.ResultEntity getResult() {
        return result;
    }

    public void setResult(PaiLocationPoiEntity.ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        /**
         * pois is null until set, separately from result.
         */
        public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois;

        public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> getPois() {
            return pois;
        }

        public void setPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois) {
            this.pois = pois;
        }

        /** A place near the location: its name, street address and coordinates. */
        public static class PoisEntity implements Serializable {
            public String name;
            public String addr;
            /**
             * distance is an int with no unit stated, and 0 is also its unset value.
             */
            public int distance;
            public PointEntity point;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public PointEntity getPoint() {
                return point;
            }

            public void setPoint(PointEntity point) {
                this.point = point;
            }

            /** x is the longitude, y the latitude. */
            public static class PointEntity implements Serializable {
                /**
                 * Both coordinates are doubles defaulting to 0.0, which is also a real point, so
                 * an unset point and a zero point look the same.
                 */
                public double x;
                public double y;

                public double getX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public double getY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }
    }
}
