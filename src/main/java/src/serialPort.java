package src;

class serialPort {

}
