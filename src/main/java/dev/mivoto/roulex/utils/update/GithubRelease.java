/*
 * Gson target for the release JSON. Only tag_name is read, and the field name must match the JSON
 * key exactly for Gson to fill it.
 */
package dev.mivoto.roulex.utils.update;

class GithubRelease {

    String tag_name;

}
