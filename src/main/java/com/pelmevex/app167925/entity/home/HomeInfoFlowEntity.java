/*
 * Wraps one page of InfoFlowEntity items, with paging values, in the nested DataEntity; the outer
 * class holds no state of its own. The accessors only copy values in and out of the public fields,
 * so keeping page, offset, position and the list consistent is left to callers.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeInfoFlowEntity implements Serializable {

    public static class DataEntity implements Serializable {

        public List<InfoFlowEntity> list;
        public int last_time;
        public int page;
        /**
         * timeStamp is a long while last_time is an int, so assigning one to the other needs a
         * narrowing cast that can drop high bits.
         */
        public long timeStamp;
        public int position;
        public int offset;

        public List<InfoFlowEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowEntity> list) {
            this.list = list;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
