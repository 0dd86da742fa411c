/*
 * Maps a slider distance on a track of width serviceWide to a scale value from 2 to 10, treating
 * distances below a quarter of the width and those measured past three quarters in separate
 * ladders.
 */
package com.bradatro.eforp.utils;

public class MagnetRecord {
	public int getDegrees(float intervalDistanceMax,float serviceWide){
		//重置刻度（双滑块PM2.5）
		int degrees = 2;
		// Example with serviceWide 400: the bounds are 100 and 300, and a distance of 35 is not
		// below 10, 20 or 30 but is below 40, giving 7.
		float leftSliderMaxDistance = serviceWide/4;//允许运动的最左边
		float rightSliderMaxDistance = serviceWide*3/4;//允许运动最右边
		//(2.001-2.167，3.001-3.167，4.001-4.167，5，6，7，8均在此范围内)
		if(intervalDistanceMax<leftSliderMaxDistance/10){//2.001-2.167
			degrees=10;
		}else if(intervalDistanceMax<leftSliderMaxDistance/5){//3.001-3.167
			degrees = 9;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*3)/10){// 4.001-4.167
			degrees = 8;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*2)/5){// 5
			degrees = 7;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*5)/10){//6
			degrees = 6;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*3)/5){// 7
			degrees = 5;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*7)/10){//8
			degrees = 4;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*4)/5){// 9
			degrees = 3;
		}else if(intervalDistanceMax<(leftSliderMaxDistance*9)/10){//10
			degrees = 2;
		}else if(intervalDistanceMax<leftSliderMaxDistance){//大于10
			degrees=2;
		}
		//(8.999-8.833，7.999-7.833，7，6，5，4，3均在此范围内)P
		else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*9)/10){//8.999-8.833
			// From a quarter of the width on, the excess over three quarters is compared in tenths
			// of a quarter: with width 400, distance 395 exceeds 300 by 95, which is above 90,
			// giving 10.
			degrees=10;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*4)/5){//7.999-7.833
			degrees = 9;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*7)/10){// 7
			degrees = 8;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*3)/5){// 6
			degrees = 7;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*5)/10){//5
			degrees = 6;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*2)/5){// 4
			degrees = 5;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance*3)/10){//3
			degrees = 4;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance/5)){// 2
			degrees = 3;
		}else if((intervalDistanceMax-rightSliderMaxDistance)>(leftSliderMaxDistance/10)){//1.01~1.166
			degrees = 2;
		}else{//1.001~1.166
			// A negative excess, as for any distance between a quarter and three quarters, also
			// lands here, so width 400 and distance 200 give 10.
			degrees=10;
		}
		return degrees;
	}
}
