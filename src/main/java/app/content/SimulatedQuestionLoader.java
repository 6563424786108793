/*
 * Builds a randomized list of quiz questions for a mode number. The questions come from
 * per-category resource arrays that hold a sign image, a question text and an answer at matching
 * positions. Each category goes through the same steps: obtain the three TypedArrays, copy every
 * row into a source list of Question objects, and get a target list from
 * ArrayReleaser.toQuestionList. It then draws random indices and passes them to
 * ArrayReleaser.addIfAbsent until the count that call returns reaches the category quota. Modes 3
 * and 7 join several categories and shuffle the result; the others return one category.
 */
package app.content;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.model.Question;

import util.ArrayReleaser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SimulatedQuestionLoader {
  /**
   * Held for the lifetime of the instance and used only to reach the app's Resources in
   * buildQuestions.
   */
  public final Context context;

  /**
   * Chooses the category mix from item: 2 warning, 4 serv_auxiliary, 5 tourism and 6 horizontal,
   * each with a quota of 30. Mode 3 mixes 15 regulation with 15 warning, and mode 7 mixes 8
   * regulation, 7 warning and 5 each of serv_auxiliary, tourism and horizontal. Any other value,
   * including 0 and 1, gives 30 regulation questions. The quotas add up to 30 in every branch.
   */
  public ArrayList<Question> buildQuestions(int item) {
    ArrayList<Question> questions;
    ArrayList<Question> regulationList;
    ArrayList<Question> warningList;
    ArrayList<Question> servAuxList;
    ArrayList<Question> tourismList;
    ArrayList<Question> horizontalList;

    TypedArray iconRegulationArray;
    TypedArray questionRegulationArray;
    TypedArray answerRegulationArray;

    TypedArray iconWarningArray;
    TypedArray questionWarningArray;
    TypedArray answerWarningArray;

    TypedArray iconServAuxArray;
    TypedArray questionServAuxArray;
    TypedArray answerServAuxArray;

    TypedArray iconTourismArray;
    TypedArray questionTourismArray;
    TypedArray answerTourismArray;

    TypedArray iconHorizontalArray;
    TypedArray questionHorizontalArray;
    TypedArray answerHorizontalArray;

    Random random;
    int randomIndex;

    // numQuestions is the quota for every single-category mode and for default. numQuestionsReg
    // and numQuestionsWar are read only in case 3, where 15 + 15 keeps the mixed test at 30.
    int numQuestions = 30;
    int numQuestionsReg = 15;
    int numQuestionsWar = 15;

    switch (item) {
      case 2:
        // Each case fetches Resources itself; obtainTypedArray turns each array id into a
        // TypedArray whose entries are then read by position.
        Resources resourcesWarning = context.getResources();
        int trafficSignImagesWarningArray = R.array.list_simulated_warning_image;
        iconWarningArray =
            resourcesWarning.obtainTypedArray(trafficSignImagesWarningArray);
        int trafficSignDescriptionsWarningArray = R.array.list_simulated_warning_question;
        questionWarningArray = resourcesWarning.obtainTypedArray(
            trafficSignDescriptionsWarningArray
        );
        int trafficSignAnswersWarningArray = R.array.list_simulated_warning_answer;
        answerWarningArray =
            resourcesWarning.obtainTypedArray(trafficSignAnswersWarningArray);

        // A fresh list on every call, so repeated calls never share picked questions.
        warningList = new ArrayList<>();
        // The loop runs over the icon array's length and reads the same index i from all three
        // arrays. The image, question and answer arrays must therefore be kept in the same order
        // and length.
        for (int i = 0; i < iconWarningArray.length(); i++) {
          // getResourceId returns the given 0 when the entry is not a resource reference, so a bad
          // image entry yields a Question with image id 0.
          Question question = new Question(
              iconWarningArray.getResourceId(i, 0),
              questionWarningArray.getString(i),
              answerWarningArray.getString(i)
          );
          warningList.add(question);
        }

        // The source list is complete before this call, which is the last use of the three arrays
        // in this case. The list returned here is the one this case returns.
        questions = ArrayReleaser.toQuestionList(
            iconWarningArray,
            questionWarningArray,
            answerWarningArray
        );

        int addQuestionWarning = 0;
        // The counter advances only through the value addIfAbsent returns, so the loop ends only
        // once that count reaches 30. The same random index is passed for both the source and the
        // target position.
        while (addQuestionWarning < numQuestions) {
          random = new Random();
          // nextInt(bound) yields 0 to size - 1 and throws IllegalArgumentException when the list
          // is empty, so an empty warning array fails here.
          randomIndex = random.nextInt(warningList.size());
          addQuestionWarning = ArrayReleaser.addIfAbsent(
            warningList,
            randomIndex,
            questions,
            randomIndex,
            addQuestionWarning,
            1
          );
        }
        return questions;
      // Two halves of 15; regulation draws go into questionsRegulation and warning draws into
      // questionsWarning, so each half counts toward its own quota.
      case 3:
        Resources resourcesRegulation = context.getResources();
        int trafficSignImagesRegulationArray =
            R.array.list_simulated_regulation_image;
        iconRegulationArray =
            resourcesRegulation.obtainTypedArray(trafficSignImagesRegulationArray);
        int trafficSignDescriptionsRegulationArray =
            R.array.list_simulated_regulation_question;
        questionRegulationArray = resourcesRegulation.obtainTypedArray(
            trafficSignDescriptionsRegulationArray
        );
        int trafficSignAnswersRegulationArray =
            R.array.list_simulated_regulation_answer;
        answerRegulationArray =
            resourcesRegulation.obtainTypedArray(trafficSignAnswersRegulationArray);

        regulationList = new ArrayList<>();
        for (int i = 0; i < iconRegulationArray.length(); i++) {
          Question questionReg = new Question(
              iconRegulationArray.getResourceId(i, 0),
              questionRegulationArray.getString(i),
              answerRegulationArray.getString(i)
          );
          regulationList.add(questionReg);
        }

        // Kept in its own variable rather than questions because it is joined with the warning
        // half below.
        ArrayList<Question> questionsRegulation = ArrayReleaser.toQuestionList(
            iconRegulationArray,
            questionRegulationArray,
            answerRegulationArray
        );

        int addQuestionReg = 0;
        // Stops at 15 rather than numQuestions because the other 15 come from the warning arrays.
        while (addQuestionReg < numQuestionsReg) {
          random = new Random();
          randomIndex = random.nextInt(regulationList.size());
          addQuestionReg = ArrayReleaser.addIfAbsent(
            regulationList,
            randomIndex,
            questionsRegulation,
            randomIndex,
            addQuestionReg,
            1
          );
        }

        // The warning arrays are loaded here into the same locals that case 2 uses; only one case
        // runs per call, so they never collide.
        Resources resourcesWarningA2 = context.getResources();
        int trafficSignImagesWarningArrayA2 = R.array.list_simulated_warning_image;
        iconWarningArray =
            resourcesWarningA2.obtainTypedArray(trafficSignImagesWarningArrayA2);
        int trafficSignDescriptionsWarningArrayA2 =
            R.array.list_simulated_warning_question;
        questionWarningArray = resourcesWarningA2.obtainTypedArray(
            trafficSignDescriptionsWarningArrayA2
        );
        int trafficSignAnswersWarningArrayA2 =
            R.array.list_simulated_warning_answer;
        answerWarningArray =
            resourcesWarningA2.obtainTypedArray(trafficSignAnswersWarningArrayA2);

        // Rebuilt from scratch, so it holds only rows read from this case's arrays.
        warningList = new ArrayList<>();
        for (int i = 0; i < iconWarningArray.length(); i++) {
          Question questionWar = new Question(
              iconWarningArray.getResourceId(i, 0),
              questionWarningArray.getString(i),
              answerWarningArray.getString(i)
          );
          warningList.add(questionWar);
        }

        ArrayList<Question> questionsWarning = ArrayReleaser.toQuestionList(
            iconWarningArray,
            questionWarningArray,
            answerWarningArray
        );

        int addQuestionWarA2 = 0;
        // Warning quota for this mode is 15.
        while (addQuestionWarA2 < numQuestionsWar) {
          random = new Random();
          randomIndex = random.nextInt(warningList.size());
          addQuestionWarA2 = ArrayReleaser.addIfAbsent(
            warningList,
            randomIndex,
            questionsWarning,
            randomIndex,
            addQuestionWarA2,
            1
          );
        }

        // Joins the regulation list and then the warning list. Without the shuffle the test would
        // show every regulation question before any warning question.
        ArrayList<Question> arrays = new ArrayList<>(questionsRegulation);
        arrays.addAll(questionsWarning);
        Collections.shuffle(arrays);
        return arrays;
      // Same steps as case 2, run over the serv_auxiliary arrays with the full quota of 30.
      case 4:
        Resources resourcesServAux = context.getResources();
        int trafficSignImagesServAuxArray =
            R.array.list_simulated_serv_auxiliary_image;
        iconServAuxArray = resourcesServAux.obtainTypedArray(
            trafficSignImagesServAuxArray
        );
        int trafficSignDescriptionServAuxArray =
            R.array.list_simulated_serv_auxiliary_question;
        questionServAuxArray = resourcesServAux.obtainTypedArray(
            trafficSignDescriptionServAuxArray
        );
        int trafficSignAnswersServAuxArray =
            R.array.list_simulated_serv_auxiliary_answer;
        answerServAuxArray = resourcesServAux.obtainTypedArray(
            trafficSignAnswersServAuxArray
        );

        servAuxList = new ArrayList<>();
        for (int i = 0; i < iconServAuxArray.length(); i++) {
          Question question = new Question(
              iconServAuxArray.getResourceId(i, 0),
              questionServAuxArray.getString(i),
              answerServAuxArray.getString(i)
          );
          servAuxList.add(question);
        }

        questions = ArrayReleaser.toQuestionList(
            iconServAuxArray,
            questionServAuxArray,
            answerServAuxArray
        );

        int addQuestionServAux = 0;
        while (addQuestionServAux < numQuestions) {
          random = new Random();
          // As in the other loops, an empty serv_auxiliary array makes nextInt throw here.
          randomIndex = random.nextInt(servAuxList.size());
          addQuestionServAux = ArrayReleaser.addIfAbsent(
            servAuxList,
            randomIndex,
            questions,
            randomIndex,
            addQuestionServAux,
            1
          );
        }
        return questions;
      // Same steps as case 2, run over the tourism arrays with a quota of 30.
      case 5:
        Resources resourcesTou = context.getResources();
        int trafficSignImagesTourismArray =
            R.array.list_simulated_tourism_image;
        iconTourismArray = resourcesTou.obtainTypedArray(
            trafficSignImagesTourismArray
        );
        int trafficSignDescriptionTourismArray =
            R.array.list_simulated_tourism_question;
        questionTourismArray = resourcesTou.obtainTypedArray(
            trafficSignDescriptionTourismArray
        );
        int trafficSignAnswersTourismArray =
            R.array.list_simulated_tourism_answer;
        answerTourismArray = resourcesTou.obtainTypedArray(
            trafficSignAnswersTourismArray
        );

        tourismList = new ArrayList<>();
        for (int i = 0; i < iconTourismArray.length(); i++) {
          Question question = new Question(
              iconTourismArray.getResourceId(i, 0),
              questionTourismArray.getString(i),
              answerTourismArray.getString(i)
          );
          tourismList.add(question);
        }

        questions = ArrayReleaser.toQuestionList(
            iconTourismArray,
            questionTourismArray,
            answerTourismArray
        );

        int addQuestionTourism = 0;
        while (addQuestionTourism < numQuestions) {
          random = new Random();
          randomIndex = random.nextInt(tourismList.size());
          addQuestionTourism = ArrayReleaser.addIfAbsent(
            tourismList,
            randomIndex,
            questions,
            randomIndex,
            addQuestionTourism,
            1
          );
        }
        return questions;
      // Same steps as case 2, run over the horizontal arrays with a quota of 30.
      case 6:
        Resources resourcesHorizontal = context.getResources();
        int trafficSignImagesHorizontalArray =
            R.array.list_simulated_horizontal_image;
        iconHorizontalArray = resourcesHorizontal.obtainTypedArray(
            trafficSignImagesHorizontalArray
        );
        int trafficSignDescriptionHorizontalArray =
            R.array.list_simulated_horizontal_question;
        questionHorizontalArray = resourcesHorizontal.obtainTypedArray(
            trafficSignDescriptionHorizontalArray
        );
        int trafficSignAnswersHorizontalArray =
            R.array.list_simulated_horizontal_answer;
        answerHorizontalArray = resourcesHorizontal.obtainTypedArray(
            trafficSignAnswersHorizontalArray
        );

        horizontalList = new ArrayList<>();
        for (int i = 0; i < iconHorizontalArray.length(); i++) {
          Question question = new Question(
              iconHorizontalArray.getResourceId(i, 0),
              questionHorizontalArray.getString(i),
              answerHorizontalArray.getString(i)
          );
          horizontalList.add(question);
        }

        questions = ArrayReleaser.toQuestionList(
            iconHorizontalArray,
            questionHorizontalArray,
            answerHorizontalArray
        );

        int addQuestionHorizontal = 0;
        while (addQuestionHorizontal < numQuestions) {
          random = new Random();
          randomIndex = random.nextInt(horizontalList.size());
          addQuestionHorizontal = ArrayReleaser.addIfAbsent(
            horizontalList,
            randomIndex,
            questions,
            randomIndex,
            addQuestionHorizontal,
            1
          );
        }
        return questions;
      case 7:
        // Quotas for this mode are 8, 7, 5, 5 and 5, which sum to 30 like the other modes.
        int regulationQuestionMax = 8;

        Resources resourcesRegulationB1 = context.getResources();
        int trafficSignImagesRegulationArrayB1 =
            R.array.list_simulated_regulation_image;
        iconRegulationArray =
            resourcesRegulationB1.obtainTypedArray(trafficSignImagesRegulationArrayB1);
        int trafficSignDescriptionsRegulationArrayB1 =
            R.array.list_simulated_regulation_question;
        questionRegulationArray = resourcesRegulationB1.obtainTypedArray(
            trafficSignDescriptionsRegulationArrayB1
        );
        int trafficSignAnswersRegulationArrayB1 =
            R.array.list_simulated_regulation_answer;
        answerRegulationArray =
            resourcesRegulationB1.obtainTypedArray(trafficSignAnswersRegulationArrayB1);

        regulationList = new ArrayList<>();
        for (int i = 0; i < iconRegulationArray.length(); i++) {
          Question questionReg = new Question(
              iconRegulationArray.getResourceId(i, 0),
              questionRegulationArray.getString(i),
              answerRegulationArray.getString(i)
          );
          regulationList.add(questionReg);
        }

        ArrayList<Question> questionsRegulationB1 = ArrayReleaser.toQuestionList(
            iconRegulationArray,
            questionRegulationArray,
            answerRegulationArray
        );

        // Each category has its own counter, so each loop stops at its own quota whatever the
        // earlier categories drew.
        int addQuestionRegB1 = 0;
        // Stops after the count reaches 8 regulation questions.
        while (addQuestionRegB1 < regulationQuestionMax) {
          random = new Random();
          randomIndex = random.nextInt(regulationList.size());
          addQuestionRegB1 = ArrayReleaser.addIfAbsent(
            regulationList,
            randomIndex,
            questionsRegulationB1,
            randomIndex,
            addQuestionRegB1,
            1
          );
        }

        int warningQuestionMax = 7;

        Resources resourcesWarningB1 = context.getResources();
        int trafficSignImagesWarningArrayB1 =
            R.array.list_simulated_warning_image;
        iconWarningArray =
            resourcesWarningB1.obtainTypedArray(trafficSignImagesWarningArrayB1);
        int trafficSignDescriptionsWarningArrayB1 =
            R.array.list_simulated_warning_question;
        questionWarningArray = resourcesWarningB1.obtainTypedArray(
            trafficSignDescriptionsWarningArrayB1
        );
        int trafficSignAnswersWarningArrayB1 =
            R.array.list_simulated_warning_answer;
        answerWarningArray =
            resourcesWarningB1.obtainTypedArray(trafficSignAnswersWarningArrayB1);

        warningList = new ArrayList<>();
        for (int i = 0; i < iconWarningArray.length(); i++) {
          Question questionWar = new Question(
              iconWarningArray.getResourceId(i, 0),
              questionWarningArray.getString(i),
              answerWarningArray.getString(i)
          );
          warningList.add(questionWar);
        }

        ArrayList<Question> questionsWarningB1 = ArrayReleaser.toQuestionList(
            iconWarningArray,
            questionWarningArray,
            answerWarningArray
        );

        int addQuestionWarB1 = 0;
        // Stops after the count reaches 7 warning questions.
        while (addQuestionWarB1 < warningQuestionMax) {
          random = new Random();
          randomIndex = random.nextInt(warningList.size());
          addQuestionWarB1 = ArrayReleaser.addIfAbsent(
            warningList,
            randomIndex,
            questionsWarningB1,
            randomIndex,
            addQuestionWarB1,
            1
          );
        }

        int servAuxQuestionMax = 5;

        Resources resourcesServAuxB1 = context.getResources();
        int trafficSignImagesServAuxArrayB1 =
            R.array.list_simulated_serv_auxiliary_image;
        iconServAuxArray = resourcesServAuxB1.obtainTypedArray(
            trafficSignImagesServAuxArrayB1
        );
        int trafficSignDescriptionServAuxArrayB1 =
            R.array.list_simulated_serv_auxiliary_question;
        questionServAuxArray = resourcesServAuxB1.obtainTypedArray(
            trafficSignDescriptionServAuxArrayB1
        );
        int trafficSignAnswersServAuxArrayB1 =
            R.array.list_simulated_serv_auxiliary_answer;
        answerServAuxArray = resourcesServAuxB1.obtainTypedArray(
            trafficSignAnswersServAuxArrayB1
        );

        servAuxList = new ArrayList<>();
        for (int i = 0; i < iconServAuxArray.length(); i++) {
          Question question = new Question(
              iconServAuxArray.getResourceId(i, 0),
              questionServAuxArray.getString(i),
              answerServAuxArray.getString(i)
          );
          servAuxList.add(question);
        }

        ArrayList<Question> questionsServAux = ArrayReleaser.toQuestionList(
            iconServAuxArray,
            questionServAuxArray,
            answerServAuxArray
        );

        int addQuestionServAuxB1 = 0;
        // Each of the last three categories stops at 5.
        while (addQuestionServAuxB1 < servAuxQuestionMax) {
          random = new Random();
          randomIndex = random.nextInt(servAuxList.size());
          addQuestionServAuxB1 = ArrayReleaser.addIfAbsent(
            servAuxList,
            randomIndex,
            questionsServAux,
            randomIndex,
            addQuestionServAuxB1,
            1
          );
        }

        int tourismQuestionMax = 5;

        Resources resourcesTouB1 = context.getResources();
        int trafficSignImagesTourismArrayB1 =
            R.array.list_simulated_tourism_image;
        iconTourismArray = resourcesTouB1.obtainTypedArray(
            trafficSignImagesTourismArrayB1
        );
        int trafficSignDescriptionTourismArrayB1 =
            R.array.list_simulated_tourism_question;
        questionTourismArray = resourcesTouB1.obtainTypedArray(
            trafficSignDescriptionTourismArrayB1
        );
        int trafficSignAnswersTourismArrayB1 =
            R.array.list_simulated_tourism_answer;
        answerTourismArray = resourcesTouB1.obtainTypedArray(
            trafficSignAnswersTourismArrayB1
        );

        tourismList = new ArrayList<>();
        for (int i = 0; i < iconTourismArray.length(); i++) {
          Question question = new Question(
              iconTourismArray.getResourceId(i, 0),
              questionTourismArray.getString(i),
              answerTourismArray.getString(i)
          );
          tourismList.add(question);
        }

        ArrayList<Question> questionsTourism = ArrayReleaser.toQuestionList(
            iconTourismArray,
            questionTourismArray,
            answerTourismArray
        );

        int addQuestionTourismB1 = 0;
        while (addQuestionTourismB1 < tourismQuestionMax) {
          random = new Random();
          randomIndex = random.nextInt(tourismList.size());
          addQuestionTourismB1 = ArrayReleaser.addIfAbsent(
            tourismList,
            randomIndex,
            questionsTourism,
            randomIndex,
            addQuestionTourismB1,
            1
          );
        }

        int horizontalQuestionMax = 5;

        Resources resourcesHorizontalB1 = context.getResources();
        int trafficSignImagesHorizontalArrayB1 =
            R.array.list_simulated_horizontal_image;
        iconHorizontalArray = resourcesHorizontalB1.obtainTypedArray(
            trafficSignImagesHorizontalArrayB1
        );
        int trafficSignDescriptionHorizontalArrayB1 =
            R.array.list_simulated_horizontal_question;
        questionHorizontalArray = resourcesHorizontalB1.obtainTypedArray(
            trafficSignDescriptionHorizontalArrayB1
        );
        int trafficSignAnswersHorizontalArrayB1 =
            R.array.list_simulated_horizontal_answer;
        answerHorizontalArray = resourcesHorizontalB1.obtainTypedArray(
            trafficSignAnswersHorizontalArrayB1
        );

        horizontalList = new ArrayList<>();
        for (int i = 0; i < iconHorizontalArray.length(); i++) {
          Question question = new Question(
              iconHorizontalArray.getResourceId(i, 0),
              questionHorizontalArray.getString(i),
              answerHorizontalArray.getString(i)
          );
          horizontalList.add(question);
        }

        ArrayList<Question> questionsHorizontal = ArrayReleaser.toQuestionList(
            iconHorizontalArray,
            questionHorizontalArray,
            answerHorizontalArray
        );

        int addQuestionHorizontalB1 = 0;
        while (addQuestionHorizontalB1 < horizontalQuestionMax) {
          random = new Random();
          randomIndex = random.nextInt(horizontalList.size());
          addQuestionHorizontalB1 = ArrayReleaser.addIfAbsent(
            horizontalList,
            randomIndex,
            questionsHorizontal,
            randomIndex,
            addQuestionHorizontalB1,
            1
          );
        }

        // arrays was declared in case 3; a local declared in one switch section stays in scope for
        // the later sections, so here it is only assigned. Removing that declaration from case 3
        // would stop this line from compiling.
        arrays = new ArrayList<>(questionsRegulationB1);
        arrays.addAll(questionsWarningB1);
        arrays.addAll(questionsServAux);
        arrays.addAll(questionsTourism);
        arrays.addAll(questionsHorizontal);
        // Concatenation keeps the order regulation, warning, serv_auxiliary, tourism, horizontal;
        // the shuffle spreads all five categories across the test.
        Collections.shuffle(arrays);
        return arrays;
      // Reached for any item not matched above, including negative values, and builds a
      // regulation-only set of 30.
      default:
        Resources resourcesRegulationB2 = context.getResources();
        // These int locals were declared in case 3 and are only reassigned here, for the same
        // scope reason as arrays in case 7.
        trafficSignImagesRegulationArray =
            R.array.list_simulated_regulation_image;
        iconRegulationArray =
            resourcesRegulationB2.obtainTypedArray(trafficSignImagesRegulationArray);
        trafficSignDescriptionsRegulationArray =
            R.array.list_simulated_regulation_question;
        questionRegulationArray = resourcesRegulationB2.obtainTypedArray(
            trafficSignDescriptionsRegulationArray
        );
        trafficSignAnswersRegulationArray =
            R.array.list_simulated_regulation_answer;
        answerRegulationArray =
            resourcesRegulationB2.obtainTypedArray(trafficSignAnswersRegulationArray);

        regulationList = new ArrayList<>();
        for (int i = 0; i < iconRegulationArray.length(); i++) {
          Question question = new Question(
              iconRegulationArray.getResourceId(i, 0),
              questionRegulationArray.getString(i),
              answerRegulationArray.getString(i)
          );
          regulationList.add(question);
        }

        questions = ArrayReleaser.toQuestionList(
            iconRegulationArray,
            questionRegulationArray,
            answerRegulationArray
        );

        int addQuestionRegB2 = 0;
        // Same end condition as the other loops, with the quota of 30.
        while (addQuestionRegB2 < numQuestions) {
          random = new Random();
          randomIndex = random.nextInt(regulationList.size());
          addQuestionRegB2 = ArrayReleaser.addIfAbsent(
            regulationList,
            randomIndex,
            questions,
            randomIndex,
            addQuestionRegB2,
            1
          );
        }
        return questions;
    }
  }

  /**
   * Keeps the Context for later buildQuestions calls; no resources are read until then.
   */
  public SimulatedQuestionLoader(final Context context) {
    this.context = context;
  }
}
