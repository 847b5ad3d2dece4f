package com.jh.live.models;

/**
 * A store's application for the platform and the states of its audit.
 */
public class RecruitmentModel {

    /**
     * Audit states as the store's status codes. A store that has not been submitted yet has 0,
     * which no state here takes.
     */
    public enum AuditState {
        AUDITING(1), COMPLETE(2), NON_APPROVAL(3);

        private final int state;

        AuditState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
