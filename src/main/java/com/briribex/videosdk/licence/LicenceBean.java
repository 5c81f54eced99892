/*
 * Holds licence fields that ParseLicence fills from decoded JSON through Gson, so the field names
 * must match the JSON keys. starttime and endtime stay as strings for TimeUtils to compare.
 * timeeffective is overwritten after parsing, whatever the JSON held.
 */
package com.briribex.videosdk.licence;

public class LicenceBean {
	private String applicationId;
	private String modules;
	private String starttime;
	private String endtime;
	private boolean timeeffective;
	
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getModules() {
		return modules;
	}
	public void setModules(String modules) {
		this.modules = modules;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
	public boolean isTimeeffective() {
		return timeeffective;
	}
	public void setTimeeffective(boolean timeeffective) {
		this.timeeffective = timeeffective;
	}
	
	@Override
	public String toString() {
		// Prints every field, including the computed time flag.
		return "applicationId:"+applicationId+" modules:"+modules+" starttime:"+starttime+" endtime:"+endtime+" timeeffective:"+timeeffective;
			
	}
	
}
