package com.solsanex.games.dpuzztwo;

/**
 * A player as the score server knows him: name, country, total score and completed levels.
 */
public class UserDTO {
	
	private String userName;
	private String country;
	private String score;
	private String completedLevels;
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getScore() {
		return score;
	}
	
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getCompletedLevels() {
		return completedLevels;
	}
	
	public void setCompletedLevels(String completedLevels) {
		this.completedLevels = completedLevels;
	}
}
