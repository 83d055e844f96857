package com.valvovex.mojisms.validation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.valvovex.mojisms.datamodel.data.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Tells email addresses from phone numbers, and turns a set of addresses into participants.
 */
public class EmailValidator {

    /**
     * True for a whole email address, e.g. "name@example.com"; false for null, empty and phone
     * numbers.
     */
    public static boolean isValidEmail(String address) {
        return !TextUtils.isEmpty(address) && Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }

    public static boolean isValid(String address) {
        return isValidEmail(address);
    }

    public static boolean isEmail(String address) {
        return isValidEmail(address);
    }

    public static class ParticipantNames {

        /**
         * One not yet stored participant per address (phone number, email or IM address).
         */
        public static List<Participant> getParticipants(Context context, Set<String> addresses) {
            List<Participant> participants = new ArrayList<>(addresses.size());
            for (String address : addresses) {
                participants.add(Participant.fromDestination(address));
            }
            return participants;
        }
    }
}
