// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean): the entity a share
// reports to SnsPostListener; the stand-in posts nowhere, so it carries nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
